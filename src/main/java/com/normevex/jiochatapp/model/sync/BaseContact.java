/*
 * Declares an empty contact base type with no fields or behavior.
 */
package com.normevex.jiochatapp.model.sync;

public class BaseContact {
}
