// Stand-in for GridPasswordView (com.jungly.gridpasswordview.GridPasswordView): a one-line EditText for a code, hidden by default; length from android:maxLength (no gpv* attrs).
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One EditText for the whole code, unlike the library's view, a LinearLayout drawing a cell per
 * character.
 */
public class GridPasswordView extends EditText {

    private boolean passwordVisible = false;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setPasswordType(PasswordType.TEXT);
    }

    public String getPassWord() {
        return getText().toString();
    }

    public void setPasswordType(PasswordType type) {
        setInputType(type == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        applyVisibility();
    }

    /** 在明文和圆点之间切换 */
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        applyVisibility();
    }

    private void applyVisibility() {
        setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
    }
}
