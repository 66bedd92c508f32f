/*
 * Subclasses FileProvider without adding any code of its own.
 */
package com.miravo.GM;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
