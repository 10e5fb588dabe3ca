package com.jaltenor.indiaarmy;

import androidx.core.content.FileProvider;

/**
 * Empty subclass registered as the app's file provider.
 */
public class GenericFileProvider extends FileProvider {
}
