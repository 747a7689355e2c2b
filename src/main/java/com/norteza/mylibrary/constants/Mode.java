/*
 * Declares three constants, release, Mode and debug, with no fields or methods.
 */
package com.norteza.mylibrary.constants;

public enum Mode {
    release,
    Mode,
    debug,
}
