/*
 * A single-method contract: implementers define initialized(), taking no arguments and returning
 * nothing.
 */
package com.dalvolix.dalvolix.ui.base.presenter;

public interface Presenter {
    void initialized();

}
