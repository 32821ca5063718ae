/*
 * Stand-in for PrettyDialog's button callback (the library is not served here).
 */
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
