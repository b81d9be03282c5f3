package com.ql.shor.qlive_eventbus;

/**
 * Posted once the IM login has succeeded (or was already done), so chat screens can load.
 */
public class ImLoginSuccessEvent {
}
