/*
 * Stand-in for the CC component-call library, which no registry serves. Written here from its
 * callers: a call is handed to the component registered under its name, or answered with an
 * error when none is registered. Not the library's code.
 */
package com.billy.cc.core.component;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CC {
    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();

    private final String componentName;
    private String actionName;
    private Context context;
    private Object paramWithNoKey;

    private CC(String componentName) {
        this.componentName = componentName;
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(new CC(componentName));
    }

    public String getActionName() {
        return actionName;
    }

    public Context getContext() {
        return context;
    }

    public Object getParamWithNoKey() {
        return paramWithNoKey;
    }

    /**
     * Runs the call on this thread through the component registered under the name.
     */
    public CCResult call() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            return CCResult.error("no component named " + componentName);
        }
        return component.onCall(this);
    }

    public static class Builder {
        private final CC cc;

        private Builder(CC cc) {
            this.cc = cc;
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            cc.context = context;
            return this;
        }

        public Builder setParamWithNoKey(Object param) {
            cc.paramWithNoKey = param;
            return this;
        }

        public CC build() {
            return cc;
        }
    }
}
