/*
 * Declares no fields or methods, so it carries no behaviour.
 */
package com.callatra.sdk.lib.Utils;

public class GameReportCustomHelper {
}
