/*
 * Empty final class with no members, state or behaviour.
 */
package com.example.fuzoncomposesmartswitch;

public final class MyApplication_ComponentTreeDeps {
}
