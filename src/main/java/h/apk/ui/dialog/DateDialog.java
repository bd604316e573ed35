/*
 * Declares DateDialog as an empty class with no members or behaviour.
 */
package h.apk.ui.dialog;

public class DateDialog {
}
