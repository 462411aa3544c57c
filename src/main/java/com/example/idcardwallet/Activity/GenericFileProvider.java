/*
 * A FileProvider subclass with no added members, so it behaves as the AndroidX FileProvider under
 * its own class name.
 */
package com.example.idcardwallet.Activity;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {


}
