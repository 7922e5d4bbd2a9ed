/*
 * Walks the List class through appends, reads from the front and through the cursor, index lookup
 * and removal from the tail, until the list is empty and delFromBack returns null.
 */
package com.norvitia.traffic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListTest {

    @Test
    public void addDeleteFromBackAndCursor() {
        List<String> list = new List<String>();
        list.addElement("a");
        list.addElement("b");
        list.addElement("c");
        assertEquals("a", list.firstElement());
        assertEquals("b", list.getNext());
        // Indexes count from zero, so "c", the third element added, is at index 2.
        assertEquals(2, list.indexOf("c"));
        assertEquals("c", list.delFromBack());
        assertEquals("b", list.lastElement());
        // With "c" removed, "b" is the last element, so getNext() is expected to give null.
        assertNull(list.getNext());
        assertEquals("b", list.delFromBack());
        assertEquals("a", list.delFromBack());
        assertTrue(list.isEmpty());
        assertNull(list.delFromBack());
    }
}
