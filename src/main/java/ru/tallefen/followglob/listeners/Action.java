/*
 * Callback object whose onDone does nothing unless a subclass overrides it.
 */
package ru.tallefen.followglob.listeners;

public class Action {
    
    
    public Action() {
    }
    
    public void onDone() {
    };
}
