/*
 * Stand-in for the CC component-call library (see CC.java): a component that answers the calls
 * made to its name.
 */
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    CCResult onCall(CC cc);
}
