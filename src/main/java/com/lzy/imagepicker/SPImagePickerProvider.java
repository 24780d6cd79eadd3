/*
 * Adds nothing to FileProvider; all behavior comes from the support-library superclass.
 */
package com.lzy.imagepicker;

import android.support.v4.content.FileProvider;

public class SPImagePickerProvider extends FileProvider{
}
