/*
 * Declares an empty package-private class with no members.
 */
package com.cynedex.cizuo.adapter;

class EmptyPlaceholder {
}
