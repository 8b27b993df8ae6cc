package com.privotec.ttplugins.ttpcore.interfaces.internal;

/**
 * Sends a message to the Unity side. Unity hands in the implementation.
 */
public interface TTPUnityMessenger {
    void unitySendMessage(String methodName, String message);
}
