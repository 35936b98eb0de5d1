/*
 * Mutable holder for one boolean; the no-argument constructor leaves enabled false.
 */
package com.ll.survey.event;

public class Flag {
    public boolean enabled;
    public Flag() {
    }

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
