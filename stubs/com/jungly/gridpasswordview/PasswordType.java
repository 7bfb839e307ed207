// Stand-in for GridPasswordView (com.jungly.gridpasswordview.PasswordType): the kind of characters the view accepts.
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXT
}
