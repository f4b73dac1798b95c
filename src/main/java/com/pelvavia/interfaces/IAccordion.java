/*
 * Read-only contract for items that expose a title string and a content string.
 */
package com.pelvavia.interfaces;

public interface IAccordion {
    String getTitle();

    String getContent();

}
