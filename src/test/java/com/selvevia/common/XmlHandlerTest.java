/*
 * Tests an XML handler against a two-book file that is rewritten into a temporary folder before
 * each test. Queries are given either as XPath strings or as lists of element names. The first
 * test checks single-value and table selects. The second test edits through one handler, then
 * reopens the file with another, so its final checks see only what was written to disk.
 */
package com.selvevia.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlHandlerTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterward, so every test
     * starts from an unedited books.xml.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String path;

    @Before
    public void writeFile() throws Exception {
        File file = folder.newFile("books.xml");
        // Both books list name before price, which fixes the column order of the expected tables.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><books>"
                + "<book><name>Java</name><price>100</price></book>"
                + "<book><name>XML</name><price>200</price></book></books>")
                .getBytes(StandardCharsets.UTF_8));
        path = file.getPath();
    }

    @Test
    public void selectsTextAndTable() throws Exception {
        FBSEXmlHandler xml = new FBSEXmlHandler(path);
        // Two names match, yet only the first, "Java", is expected.
        assertEquals("Java", xml.xmlSelectNode("/books/book/name"));
        assertEquals("100", xml.xmlSelectNode(names("books", "book", "price")));
        assertArrayEquals(new String[][] { { "Java", "100" }, { "XML", "200" } },
                xml.xmlSelectNode("//books", true));

        // With no match, a text select expects an empty string and a table select expects null; a
        // false flag yields null even for an existing node.
        assertEquals("", xml.xmlSelectNode("//author"));
        assertNull(xml.xmlSelectNode("//author", true));
        assertNull(xml.xmlSelectNode("//books", false));

        assertTrue(xml.xmlInsertNode("//book", "author", "Tom"));
        // The author is expected only under the first book, so the second row's third cell is
        // null, not empty.
        assertArrayEquals(new String[][] { { "Java", "100", "Tom" }, { "XML", "200", null } },
                xml.xmlSelectNode("//books", true));
    }

    @Test
    public void editsAreSavedToTheFile() throws Exception {
        FBSEXmlHandler xml = new FBSEXmlHandler(path);
        assertTrue(xml.xmlInsertNode("//book", "author", "Tom"));
        assertTrue(xml.xmlInsertNode(names("books", "book"), "isbn", "123"));
        assertTrue(xml.xmlUpdateNode("//book/name", "Java 17"));
        assertTrue(xml.xmlUpdateNode(names("books", "book", "price"), "150"));
        assertTrue(xml.xmlDeleteNode("//book/author"));
        assertTrue(xml.xmlDeleteNode(names("books", "book", "isbn")));
        assertTrue(xml.xmlInsertNode("//books", "shop", "Kanda"));

        // Each edit method is expected to report a missing target by returning false.
        assertFalse(xml.xmlInsertNode("//author", "x", "y"));
        assertFalse(xml.xmlUpdateNode(names("author"), "y"));
        assertFalse(xml.xmlDeleteNode("//author"));

        FBSEXmlHandler saved = new FBSEXmlHandler(path);
        assertEquals("Java 17", saved.xmlSelectNode("//book/name"));
        assertEquals("150", saved.xmlSelectNode("//book/price"));
        assertEquals("Kanda", saved.xmlSelectNode("//books/shop"));
        // Empty results confirm the deletes above removed the inserted author and isbn.
        assertEquals("", saved.xmlSelectNode("//book/author"));
        assertEquals("", saved.xmlSelectNode("//book/isbn"));
    }

    /**
     * Copies into an ArrayList, the type the name-list overloads take.
     */
    private static ArrayList<String> names(String... names) {
        return new ArrayList<String>(Arrays.asList(names));
    }
}
