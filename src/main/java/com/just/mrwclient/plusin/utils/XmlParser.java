/*
 * Parses XML text into a DOM with external entities and external DTD loading turned off, then
 * reads server replies from it. Element children of the first srv element become ServerHost
 * objects, and name/textvalues attribute pairs under the first basedata element become a
 * ServerBaseData map. Parse errors are printed and give a null document, which both readers return
 * as null.
 */
package com.just.mrwclient.plusin.utils;

import com.just.mrwclient.plusin.model.ServerBaseData;
import com.just.mrwclient.plusin.model.ServerHost;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML解析类
 * */
public class XmlParser {
	
	/** XML解析成文档 */
	public static Document parseXml(String xmlStr) {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		// This must run before newDocumentBuilder, because a builder takes the factory's features
		// as they stand when it is created.
		disableExternalEntities(builderFactory);
		Document document = null;
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();

			document = builder.parse(new InputSource(new StringReader(xmlStr)));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return document;
	}
	
	/** 关闭外部实体及外部DTD的加载 */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		for (String feature : features) {
			try {
				// A parser that rejects a feature keeps its default for that feature, and the
				// remaining features are still tried.
				factory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// 当前解析器不支持该特性
			}
		}
	}
	
	/** 服务器ServerList解析  */
	public static List parseServerList(String xmlStr){
		Document document = parseXml(xmlStr);
		Element rootSrv = null;
		Element bse = null;
		NodeList nodes = null;
		List list = null;
		if(document != null){
			list = new ArrayList();
			// Only the first srv element is read; null comes back when the document failed to
			// parse, has no srv element, or srv has no children.
			nodes = document.getElementsByTagName("srv");//srv根节点
			if(nodes == null || nodes.getLength()==0){
				return null;
			}
			rootSrv = (Element)nodes.item(0);
			nodes = rootSrv.getChildNodes();//srv下的子节点
			int count = nodes.getLength();
			if(count == 0){//srv下的子节点为空
				return null;
			}
			for (int i = 0; i < count; i++) {
				// Only element children of srv are read; text such as line breaks between them is
				// passed over.
				if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				bse = (Element)nodes.item(i);
				// The address comes from the adderss attribute. A missing or non-numeric port
				// makes Integer.valueOf throw NumberFormatException, which is not caught here and
				// ends the whole parse.
				ServerHost serverHost = new ServerHost(
						bse.getAttribute("servername"), bse.getAttribute("adderss"),
						Integer.valueOf(bse.getAttribute("port")), 
						bse.getAttribute("state"), bse.getAttribute("version"));
				list.add(serverHost);
			}
		}
		return list;		
	}
	
	/**
	 * Reads the first basedata element the way parseServerList reads srv, with the same null
	 * returns.
	 */
	public static ServerBaseData parseBaseData(String xmlStr){
		Document document = parseXml(xmlStr);
		Element rootBseData = null;
		Element bse = null;
		NodeList nodes = null;
		ServerBaseData baseData = null;
		if(document!=null){
			nodes = document.getElementsByTagName("basedata");//basedata根节点
			if(nodes == null || nodes.getLength()==0){
				return null;
			}
			rootBseData = (Element)nodes.item(0);
			nodes = rootBseData.getChildNodes();//basedata下的子节点
			int count = nodes.getLength();
			if(count == 0){//basedata下的子节点为空
				return null;
			}
			Map<String,String> baseDataMap=new HashMap<String, String>();
			for (int i = 0; i < count; i++) {
				if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				bse = (Element)nodes.item(i);
				String name=bse.getAttribute("name");
				// Names are trimmed for use as keys; a repeated name keeps only the last
				// textvalues.
				baseDataMap.put(name.trim(), bse.getAttribute("textvalues"));
			}
			// If every child was text, an empty map is still wrapped and returned.
			baseData =new ServerBaseData(baseDataMap);
		}
		return baseData;
	}
	

}
