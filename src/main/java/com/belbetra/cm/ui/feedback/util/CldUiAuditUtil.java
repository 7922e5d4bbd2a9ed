/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.belbetra.cm.ui.feedback.util;

public class CldUiAuditUtil {
}
