/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.prirara.sdk;

public final class UnusedStub {
}
