/*
 * Instance-based variant of the form parsing, driven by main on a fixed sample string. Its
 * readTree differs from FormParser's in how it handles arrays: every element of an array is merged
 * into one HashMap, so an inner key found in several elements keeps the last element's value. Both
 * handlers compute a result and discard it, so they only show whether parsing throws.
 */
package com.valrinor.modules.form.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormTest {

	ObjectMapper objectMapper = new ObjectMapper();

	public Map<String, Object> readTree(JsonNode valuesNode){
		Map<String, Object> map = new HashMap<>();
		Iterator<String> fieldIdIterator = valuesNode.fieldNames();
		while (fieldIdIterator.hasNext()){
			String fieldId = fieldIdIterator.next();
			JsonNode fieldNode = valuesNode.get(fieldId);
			if (fieldNode.isArray()){
				// There is one map per array, not one per element: elements [{a:1},{a:2}] produce
				// {a="2"}.
				Map<String, Object> innerMap = new HashMap<>();
				for (JsonNode objNode : fieldNode){
					Iterator<String> stringIterator = objNode.fieldNames();
					while (stringIterator.hasNext()){
						String innerFieldId = stringIterator.next();
						JsonNode jsonNode = objNode.get(innerFieldId);
						innerMap.put(innerFieldId, jsonNode.asText());
					}
				}
				map.put(fieldId,innerMap);
			}else {
				map.put(fieldId,fieldNode.asText());
			}

		}
		return map;
	}

	public  void readTreeHandler(String formValue){

		try {
			JsonNode submittedNode = objectMapper.readTree(formValue);
			// The built map is local and dropped when the method returns; nothing is stored or
			// returned.
			if (submittedNode.get("values") != null){
				JsonNode valuesNode = submittedNode.get("values");
				Map<String, Object> result = readTree(valuesNode);


			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public  void readTreeBeansHandler(String formValue){

		try {
			JsonNode submittedNode = objectMapper.readTree(formValue);
			if (submittedNode.get("beans") != null){
				JsonNode beansNode = submittedNode.get("beans");
				Map<String, Object> result = readTree(beansNode);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public static void main(String[] args) throws IOException {
		FormTest formTest = new FormTest();
		// In this sample A1_APPROVAL_FLOW is an object, not an array, so readTree stores it
		// through asText as ""; only approval_content keeps its value "11".
		String formValue = "{\"values\":{\"approval_content\":\"11\",\"A1_APPROVAL_FLOW\":{\"flow_key\":\"111\",\"flow_id\":\"11\",\"id\":\"110\",\"approval_id\":\"1110\"}}}";
		formTest.readTreeHandler(formValue);
	}

}
