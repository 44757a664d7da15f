/*
 * Declares an empty final class with no members or behavior.
 */
package de.soltadex.zgo.application;

public final class ApplicationGenericWrapper_ComponentTreeDeps {}
