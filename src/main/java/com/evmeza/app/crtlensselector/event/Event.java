/*
 * Groups event payload classes; GeneralModifySuccessfulEvent carries the edited GeneralModifyItem
 * that GeneralModifyActivity posts on EventBus when the user saves.
 */
package com.evmeza.app.crtlensselector.event;

import com.evmeza.app.crtlensselector.generalmodify.GeneralModifyItem;

import java.io.Serializable;

public class Event implements Serializable {
    public static class GeneralModifySuccessfulEvent {
        public GeneralModifyItem item;

        public GeneralModifySuccessfulEvent(GeneralModifyItem item) {
            this.item = item;
        }
    }

    public static class EmptyEvent {
        public EmptyEvent() {
        }
    }
}
