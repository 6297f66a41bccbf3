/*
 * Node of a singly linked list holding a value and an integer index.
 */
package unnamed;

final class ListNode {
	ListNode next;
	Object value;
	int index;
}
