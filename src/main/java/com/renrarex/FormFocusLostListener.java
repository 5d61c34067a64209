/*
 * Each time the attached component loses focus, passes the event to the SettingsPanel's
 * autoPauseMinutesFieldFocusLost. Gaining focus does nothing.
 */
package com.renrarex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FormFocusLostListener extends FocusAdapter {

    private SettingsPanel panel;

    FormFocusLostListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void focusLost(FocusEvent evt) {
        panel.autoPauseMinutesFieldFocusLost(evt);
    }
}
