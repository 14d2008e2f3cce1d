// Stand-in for the maker's text value (com.bralevo.jmnode.nodes.basic); the text may be null.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;

public class JMText extends JMValue {

    public JMText(String text) {
        super(text);
    }

    public static JMText valueOf(String text) {
        return new JMText(text);
    }
}
