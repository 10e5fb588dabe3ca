package com.jaltenor.indiaarmy;

import app.status.StatusFileProvider;

/**
 * Empty subclass registered as the app's file provider.
 */
public class GenericFileProvider extends StatusFileProvider {
}
