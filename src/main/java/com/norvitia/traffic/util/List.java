package com.norvitia.traffic.util;

import java.util.Vector;

/**
 * Singly linked list with head, tail and a cursor, current, that several methods move. The type
 * parameter is unused and elements are plain Objects.
 */
@SuppressWarnings("unchecked")
//尾部插入-尾部删除。链表
public class List<E> {
	
  private int size = 0;
  
  private LinkedNode current = null;
  private LinkedNode tail = null;
  private LinkedNode head = null;
  /**add a data node to the end of the list
   * @param in_data
   */
  public void addElement(Object in_data) {
    LinkedNode ll = null;
    if (head == null) {
    	//list is empty
    	ll = new LinkedNode(in_data);
      tail = ll;
      head = tail;
      current = tail;
    } else {
      //add a node at the end of the list
      //previous node->next point to new node
      //new node's next set to null
      //tail set to new node;
    	ll = tail;
    	ll.next = new LinkedNode(in_data);
      tail = ll.next;
      current = tail;
    }
    // size is kept by hand, so every method that adds or removes a node must update it.
    size = size + 1;
  }
  
  public Object delFromBack() {
	  Object out_data = null;
	  //removes the last element
    if (head == null) {
      //list is empty
      out_data = null;
    } else {
      out_data = tail.data;
      if (head.equals(tail)) {
        //list contains only one element
        tail = null;
        head = null;
        current = null;
      } else {
        //remove the last element from a list with more than one element
    	LinkedNode temp = null;

        temp = head;
        // Nodes have no back links, so tail's predecessor is found by walking from head. Removing
        // from the back costs time proportional to the length.
        while (temp.next != tail)
          temp = temp.next;
        tail = temp;
        tail.next = null;
        current = tail;
      }
      size = size - 1;
    }
    return out_data;
  }
  
  public Object delFromFront() {
	  Object out_data = null;
	  //removes head
    if (head != null) {
      out_data = head.data;
      if (head.equals(tail)) {
        //list contains only one element
        tail = null;
        head = null;
      } else {
        //remove the first element from a list with more than one element
        head = head.next;
      }
      size = size - 1;
      // After the last element is removed, current becomes null.
      current = head;
    }
    return out_data;
  }
  
  
  public Object firstElement() {
 // returns the first element and sets current to it

	  Object out_data = null;
    if (head == null) {
      //list is empty
      out_data = null;
    } else {
      current = head;
      out_data = current.data;
    }
    return out_data;
  }
  
  public Object getNext() {
	  //returns the next element
	  Object out_data = null;

    // Returns null both at the end of the list and for a null element.
    if ((head != null) && (current != null) && (current.next != null)) {
      current = current.next;
      out_data = current.data;
    }
    return out_data;
  }

  
  public int indexOf(Object in_data) {
	  //returns the index relative to the first element
	  int out_data = -1;

    if (head != null) {
      // This moves the cursor: it ends on the match, or null on a miss.
      current = head;
      int sequence = -1;

      while (current != null) {
        sequence = sequence + 1;
        if (current.data == null ? in_data == null : current.data.equals(in_data))
          break;
        current = current.next;
      }
      if (current != null)
        out_data = sequence;
    }
    return out_data;
  }
  
  
  
  public void insert(Object in_data, int sequence) {
	  //inserts a data node to location in the list, where 0 is the first element.
    LinkedNode temp = head;
    // Stops on the node before the target index. For sequence 2 it takes one step to node 1, and
    // the new node becomes index 2.
    for (int i = 0; temp != null && i < sequence - 1; i++) {
    	temp = temp.next;
    }

    // An index past the end leaves temp null, and nothing is inserted. A sequence equal to the
    // size appends and moves tail. The cursor is not moved.
    if ((temp != null) || (head == null)) {
      LinkedNode newNode = new LinkedNode(in_data);

      if ((head == null) || (sequence == 0)) {
        newNode.next = head;
        if (head == null)
          tail = newNode;
        head = newNode;
      } else {
        newNode.next = temp.next;
        if (temp.next == null)
          tail = newNode;
        temp.next = newNode;
      }
      size = size + 1;
    }
  }
  
  public void insertAtFront(Object in_data) {
    //inserts a data node at the start of the list. 
    if (head == null) {
      head = new LinkedNode(in_data);
      tail = head;
    } else {
      LinkedNode temp = new LinkedNode(in_data, head);
      head = temp;
    }
    size = size + 1;
  }
  
  public boolean isEmpty() {
	  //Returns true if there are no data elements in the list
    return head == null;
  }
  
  public Object lastElement() {
	  //returns the last element and sets current to it. 
	  
    Object out_data = null;
    if (tail == null) {
      //list is empty
      out_data = null;
    } else {
      current = tail;
      out_data = current.data;
    }
    return out_data;
  }
  
  public void removeAllElements() {
	  //removes all data elements from the list.
    while (head != null)
      delFromFront();

    size = 0;
  }
  
  public boolean removeElement(Object in_data) {
    //removes a specific element in the list.
    boolean successfulRemove = false;
    if (head != null) {

      LinkedNode saveCurrent = current;
      LinkedNode temp = head;
      // Only the first equal element is removed.
      if (!in_data.equals(temp.data)) {
        while ((temp != null) && (temp.next != null)) {
          if (in_data.equals(temp.next.data)) {
            temp.next = temp.next.next;
            //the removed node was the last one
            if (temp.next == null)
              tail = temp;
            successfulRemove = true;
            break;
          }
          temp = temp.next;
        }
        if (successfulRemove) {
          // On success the cursor lands on the node before the removed one. On a miss it is
          // restored.
          current = temp;
        } else {
          current = saveCurrent;
        }
      } else {
        successfulRemove = true;
        if (head.equals(tail)) {
          //list contains only one element
          tail = null;
          head = null;
        } else {
          //remove the first element from a list with more than one element
          head = head.next;
        }
        current = head;
      }

      if (successfulRemove)
        size = size - 1;
    }

    return successfulRemove;
  }
  
  public Vector<Object> toVector() {
	  //creates a Vector from the elements
    int maxInitCapacity = 5;
    int capacityIncrement = 5;
    // Starts with room for five elements and grows by five at a time.
    Vector<Object> v = new Vector<Object>(maxInitCapacity, capacityIncrement);
    LinkedNode temp = head;
    while (temp != null) {
      v.add(temp.data);
      temp = temp.next;
    }

    return v;
  }
  
  class LinkedNode {
    Object data;
    LinkedNode next;

   LinkedNode(Object l_data) {
      this.data = l_data;
      this.next = null;
    }

    LinkedNode(Object l_data, LinkedNode l_next) {
      this.data = l_data;
      this.next = l_next;
    }
  }; 

  class ListNode {
    Object data;
    ListNode next;

    ListNode(Object o) {
      data = o;
      next = null;
    }

    ListNode(Object o, ListNode nextNode) {
      data = o;
      next = nextNode;
    }
  }
}
