/*
 * Declares a final subclass of Lb.g_2 that adds no members.
 */
package app.view;

import Lb.g_2;

public final class ViewHostPrimary extends g_2 {
}
