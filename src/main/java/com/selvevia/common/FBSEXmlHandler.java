package com.selvevia.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * 这里做一个坐标系的说明
 * 
 * <?xml version="1.0" encoding="UTF-8" ?>   
   <abc>   
     <helloworld>节点  
       <name>节点元素</name>   
       <age>节点元素</age>   
     </helloworld>   
   </abc> 
 * abc是顶层
 * //helloworld，选择所有名为helloworld的节点，和位置没有任何关系
 * /helloworld，选择顶层下名为helloworld的节点
 * //helloworld/age，选择所有名为helloworld下方 的age节点，和helloworld的位置没有任何关系
 * /helloworld/age，选择顶层下名为helloworld的节点，并且该helloworld节点下方有一个名为age的子节点
 */

public class FBSEXmlHandler
{
	private String xmlPath = "";
	private Document xmlDocument; //xml文档实例
	
	public Document getXmlDocument()
	{
		return xmlDocument;
	}

	public void setXmlDocument(Document xmlDocument)
	{
		this.xmlDocument = xmlDocument;
	}


	public String getXmlPath()
	{
		return xmlPath;
	}


	/**
	 * Changing the path later does not reload the document. Later writes go to the new file.
	 */
	public void setXmlPath(String xmlPath)
	{
		this.xmlPath = xmlPath;
	}
	
	
	/**
	 * 构造函数，需要传入一个xml文件路径
	 * @param xmlFilePath
	 * @throws DocumentException
	 * @throws IOException
	 */
	public FBSEXmlHandler(String xmlFilePath)throws DocumentException, IOException{

		// The path must be set before xmlReader, which reads from getXmlPath().
		setXmlPath(xmlFilePath);
		xmlReader();
	}
	
	/**
	 * insert a node into xml
	 * @param xmlNodePath xml node path
	 * @param name insert node's name
	 * @param text insert node's text
	 * @return true if insert success,or else false if no selected node
	 * @throws IOException IO exception
	 */
	public boolean xmlInsertNode(String xmlNodePath, String name, String text)throws IOException{
		
		Document doc = getXmlDocument();
		
		// Only the first matched node gets the new child, even when the path matches several.
		List nodeList = doc.selectNodes(xmlNodePath);
		Iterator i = nodeList.iterator();
		if(i.hasNext()){
			Element elementName = ((Element)i.next()).addElement(name);
			elementName.addText(text);
			xmlWriter(doc);
			return true;
		}
		return false;
	}	
	
	/**
	 * insert a node into xml
	 * @param xmlNodePath xml node path,type ArrayList
	 * @param name insert node's name
	 * @param text insert node's text
	 * @return true if insert success,or else false if no selected node
	 * @throws IOException
	 */
	public boolean xmlInsertNode(ArrayList xmlNodePath, String name, String text)throws IOException{
		
		Document doc = getXmlDocument();
		String nodePath = null;
		// The first part gets "//", so the path matches anywhere in the tree. For example,
		// ["books","book","name"] becomes "//books/book/name". An empty list leaves nodePath null.
		for(int i = 0;i<xmlNodePath.size();i++){
			if(i == 0)
				nodePath = "//"+xmlNodePath.get(i);
			else
				nodePath += "/"+xmlNodePath.get(i);
		}
		List nodeList = doc.selectNodes(nodePath);
		Iterator i = nodeList.iterator();
		if(i.hasNext()){
			Element elementName = ((Element)i.next()).addElement(name);
			elementName.addText(text);
			xmlWriter(doc);
			return true;
		}
		return false;
	}	
	
	/**
	 * xmlNodePath:/books/book/name
	 * 
	 * @param xmlNodePath
	 * @return 一个String
	 */
	public String xmlSelectNode(String xmlNodePath) {

		Document doc = getXmlDocument();
		
		List nodeList = doc.selectNodes(xmlNodePath);
		Iterator iter = nodeList.iterator();

		if(iter.hasNext())
		{
			// Only the first match's text is returned.
			return (((Element)iter.next()).getText());
		}
		// An empty string comes back both for no match and for a matched node with empty text.
		return "";
	}
	

	/**
 	 * xmlNodePath:/books/book/name
	 * 
	 * @param xmlNodePath type ArrayList
	 * @return 一个String
	 */
	public String xmlSelectNode(ArrayList xmlNodePath) {

		Document doc = getXmlDocument();
		String nodePath = null;
		for(int i = 0;i<xmlNodePath.size();i++){
			if(i == 0)
				nodePath = "//"+xmlNodePath.get(i);
			else
				nodePath += "/"+xmlNodePath.get(i);
		}
		List nodeList = doc.selectNodes(nodePath);
		Iterator iter = nodeList.iterator();
		if(iter.hasNext())
		{
			return (((Element)iter.next()).getText());
		}
		return "";
	}
	
	

	/**
	 * xmlNodePath:/books/book/name
	 * 
	 * @param xmlNodePath
	 * @param selFlg 选择标志位，表示是否选择同一标识位的一维节点
	 * @return 二维字符串数组
	 */
	public String[][] xmlSelectNode(String xmlNodePath,boolean selFlg) {

		if(selFlg){
			String [][] nodeText = null;
			Element em = null;
			Element en = null;
			String strText = null;
			int j = 0;
			int k = 0;
			
			Document doc = getXmlDocument();
			
			List nodeList = doc.selectNodes(xmlNodePath);
			Iterator nodeIterator = nodeList.iterator();
			
			if(nodeIterator.hasNext())
			{
				Element nodeElement = (Element)nodeIterator.next();
				// Rows and columns come from children and grandchildren of the first matched node.
				// The width k is the largest grandchild count, and shorter rows end in nulls. For
				// example, three children with two children each give a 3x2 array.
				for (Iterator iter = nodeElement.elementIterator(); iter.hasNext();) {
					em = (Element) iter.next();
					int count = 0;
					for (Iterator t = em.elementIterator(); t.hasNext();) {
						Element e = (Element) t.next();
						if (e != null) {
							count++;
						}
					}
					if (count > k) {
						k = count;
					}
					j++;
				}
				//直接将动态生成二维数组的语句放在这里
				nodeText = new String[j][k];
				
				// The fill pass walks the same children in the same order as the counting pass, so
				// row j matches the j-th child.
				j = 0;
				k = 0;
				for (Iterator i = nodeElement.elementIterator(); i.hasNext();) {
					em = (Element) i.next();

					for (Iterator t = em.elementIterator(); t.hasNext();) {
						en = (Element) t.next();
						strText = en.getText();
						nodeText[j][k++] = strText;
					}
	
					j++;
					k = 0;
				}
			
				return nodeText;	
			}
			// A path that matches nothing gives null, as does selFlg false, so callers must check
			// for null before indexing.
			return null;

		}
		else{
			return null;
		}

	}
	
	/**
	 * case:xmlNodePath  /admin/dog/name
	 * @param xmlNodePath xml node path
	 * @param text the node content which will update
	 * @return true if update successed or else false if no selected node
	 * @throws IOException IOException
	 */
	public boolean xmlUpdateNode(String xmlNodePath, String text) throws IOException {
	
		Document doc = getXmlDocument();
		List nodeList = doc.selectNodes(xmlNodePath);
		Iterator i = nodeList.iterator();
		
		if(i.hasNext()){
			Element e = (Element)i.next();
			// clearContent removes child elements as well as text, so the node ends up holding
			// only the new text.
			e.clearContent();
			e.addText(text);
			xmlWriter(doc);
			return true;
		}
		return false;
	}
	
	/**
	 * case:xmlNodePath  /admin/dog/name
	 * @param xmlNodePath type ArrayList
	 * @param text the node content which will update
	 * @return true if update successed or else false if no selected node
	 * @throws IOException IOException
	 */
	public boolean xmlUpdateNode(ArrayList xmlNodePath, String text)throws IOException{
		
		Document doc = getXmlDocument();
		String nodePath = null;
		for(int i = 0;i<xmlNodePath.size();i++){
			if(i == 0)
				nodePath = "//"+xmlNodePath.get(i);
			else
				nodePath += "/"+xmlNodePath.get(i);
		}
		List nodeList = doc.selectNodes(nodePath);
		Iterator i = nodeList.iterator();
		if(i.hasNext()){
			Element e = (Element)i.next();
			e.clearContent();
			e.addText(text);
			xmlWriter(doc);
			return true;
		}
		return false;
	}
	
	
	/**
	 * case:xmlNodePath /admin/dog/name
	 * @param xmlNodePath xml node path
	 * @return true if delete successed or else false if no deleted node
	 * @throws IOException IOException
	 */
	public boolean xmlDeleteNode(String xmlNodePath) throws IOException{
	
		Document doc = getXmlDocument();
		
		List nodeList = doc.selectNodes(xmlNodePath);
		Iterator i = nodeList.iterator();
		
		if(i.hasNext())
		{
			Element e = (Element)i.next();
			// detach removes the element, with its whole subtree, from its parent. Only the first
			// match is removed.
			e.detach();
			// Every successful change rewrites the whole file at once.
			xmlWriter(doc);
			return true;
		}
		return false;
	}

	/**
	 * case:xmlNodePath /admin/dog/name
	 * @param xmlNodePath type ArrayList
	 * @return true if delete successed or else false if no deleted node
	 * @throws IOException IOException
	 */
	public boolean xmlDeleteNode(ArrayList xmlNodePath)throws IOException{
		
		Document doc = getXmlDocument();
		
		String nodePath = null;
		for(int i = 0;i<xmlNodePath.size();i++){
			if(i == 0)
				nodePath = "//"+xmlNodePath.get(i);
			else
				nodePath += "/"+xmlNodePath.get(i);
		}
		List nodeList = doc.selectNodes(nodePath);
		Iterator i = nodeList.iterator();
		
		if(i.hasNext())
		{
			Element e = (Element)i.next();
			e.detach();
			xmlWriter(doc);
			return true;
		}
		return false;
	}


/*	#################################################################################################
 * 以下是内部调用函数
*	#################################################################################################

*/
	private void xmlReader() throws DocumentException, IOException {

		SAXReader reader = new SAXReader();		
		// 禁止解析外部实体
		try {
			// The features must be set before read to take effect. External general and parameter
			// entities and external DTDs are not loaded.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// The SAXException is wrapped so the constructor declares only DocumentException and
			// IOException.
			throw new DocumentException(e.getMessage(), e);
		}
		//把xml文档放入Document类型的对象中。
		setXmlDocument(reader.read(new File(getXmlPath())));
		
	}

	private void xmlWriter(Document doc) throws IOException {
		OutputFormat format = OutputFormat.createPrettyPrint();
		// This overwrites the file at xmlPath, the current path rather than the one the document
		// was read from. Pretty printing can change whitespace from the source.
		FileOutputStream fos = new FileOutputStream(getXmlPath());
		XMLWriter writer = new XMLWriter(fos, format);
		try {
			writer.write(doc);
		} finally {
			writer.close();
		}
	}
}
