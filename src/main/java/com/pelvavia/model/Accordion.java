package com.pelvavia.model;

import com.pelvavia.interfaces.IAccordion;

/**
 * One accordion section: a title and the text shown when it opens.
 */
public class Accordion implements IAccordion {
    private final String title;
    private final String content;

    public Accordion(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }
}
