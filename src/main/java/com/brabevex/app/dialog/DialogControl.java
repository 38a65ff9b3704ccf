/*
 * Declares the show and hide calls a page uses to control a WaitDialog.
 */
package com.brabevex.app.dialog;

/**
 * Descroption Interface(接口) 页面中可以使用的方法 实现方法控制WaitDialog
 * 
 */
public interface DialogControl {

	public WaitDialog showWaitDialog();

	public WaitDialog showWaitDialog(int resid);

	public WaitDialog showWaitDialog(String text);

	public void hideWaitDialog();
}
