// Stand-in for the maker's JSON node (com.bralevo.jmnode): an object, an array or a value.
package com.bralevo.jmnode;

public interface JMNode {

    enum Type { OBJECT, ARRAY, VALUE }

    Type nodeType();
}
