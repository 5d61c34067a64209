#!/usr/bin/env bash
# Runs a command on a desktop with a system tray. Without a DISPLAY it starts one: a virtual X
# server (xvfb-run, on a free display number) with Debian's trayer as the tray, ended when the
# command ends.
if [ -z "${DISPLAY:-}" ]; then
  exec xvfb-run -a -s "-screen 0 1280x1024x24 -nolisten tcp" env DESKTOP_SH_TRAY=1 "$0" "$@"
fi
if [ -n "${DESKTOP_SH_TRAY:-}" ]; then
  trayer & sleep 1
fi
"$@"
