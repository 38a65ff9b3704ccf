/*
 * Stands for liux.app.widget.OnSlideListener of an outside sliding-menu library that can't be had.
 * The code only implements it and never hands it to a view, so it names no method.
 */
package liux.app.widget;

public interface OnSlideListener {
}
