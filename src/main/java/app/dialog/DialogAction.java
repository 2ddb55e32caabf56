/*
 * Receives dialog clicks as codes: 0 from the confirm listener and 1 from the cancel listener.
 */
package app.dialog;

/**
 * 统一的点击事件处理类
 */
public class DialogAction {
    public void perform(int action) {
        throw null;
    }
}
