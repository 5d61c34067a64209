#!/usr/bin/env bash
# Runs a command on a desktop with a system tray. Without a DISPLAY it starts one: a virtual X
# server (Xvfb) with Debian's trayer as the tray, ended when the command ends.
if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:77
  Xvfb "$DISPLAY" -screen 0 1280x1024x24 -nolisten tcp & xvfb=$!
  sleep 1
  trayer & tray=$!
  sleep 1
  trap 'kill $tray $xvfb 2>/dev/null' EXIT
fi
"$@"
