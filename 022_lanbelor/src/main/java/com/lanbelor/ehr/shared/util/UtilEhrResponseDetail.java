/*
 * Static helpers that add, test and read ERROR, WARNING and SUCCESS messages in a response detail,
 * each offered for a whole response or for the detail itself. The response-level overloads check
 * for null and delegate to the detail-level ones. Those funnel into addEntry, hasEntries or
 * getList, which pick the list for the type with a switch. Writing creates a missing list and
 * skips duplicates, while reading never creates one and answers null input with false or null.
 */
package com.lanbelor.ehr.shared.util;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseDetail;

import java.util.ArrayList;

public class UtilEhrResponseDetail {

	/**
	 * Selects which of the detail's three lists an operation works on.
	 */
	public enum EhrResponseDetailType {
		ERROR,
		WARNING,	
		SUCCESS
	}
	
	
	/**
	 * A null response is ignored silently, so the caller gets no sign that the message was
	 * dropped.
	 */
	public static void addError(EhrResponseBase response, String entry) {
		if (response != null) {
			addError(response.getResponseDetail(), entry);
		}
	}
	
	
	public static void addError(EhrResponseDetail responseDetail, String entry) {
		addEntry(responseDetail, EhrResponseDetailType.ERROR, entry);
	}
	
	
	public static void addWarning(EhrResponseBase response, String entry) {
		if (response != null) {
			addWarning(response.getResponseDetail(), entry);
		}
	}
	
	
	public static void addWarning(EhrResponseDetail responseDetail, String entry) {
		addEntry(responseDetail, EhrResponseDetailType.WARNING, entry);
	}

	
	public static void addSuccess(EhrResponseBase response, String entry) {
		if (response != null) {
			addSuccess(response.getResponseDetail(), entry);
		}
	}

	
	public static void addSuccess(EhrResponseDetail responseDetail, String entry) {
		addEntry(responseDetail, EhrResponseDetailType.SUCCESS, entry);
	}
		
	
	public static boolean hasErrors(EhrResponseBase response) {
		return hasEntries(response, EhrResponseDetailType.ERROR); 
	}
	
	
	/**
	 * Always matches exactly; at the response level there is no public substring variant, unlike
	 * the detail-level overload that takes an exactMatch flag.
	 */
	public static boolean hasError(EhrResponseBase response, String entry) {
		return hasEntry(response, EhrResponseDetailType.ERROR, entry);
	}


	public static boolean hasWarnings(EhrResponseBase response) {
		return hasEntries(response, EhrResponseDetailType.WARNING); 
	}

	
	public static boolean hasWarning(EhrResponseBase response, String entry) {
		return hasEntry(response, EhrResponseDetailType.WARNING, entry);
	}

	
	public static boolean hasSuccesses(EhrResponseBase response) {
		return hasEntries(response, EhrResponseDetailType.SUCCESS); 
	}

	
	public static boolean hasSuccess(EhrResponseBase response, String entry) {
		return hasEntry(response, EhrResponseDetailType.SUCCESS, entry);
	}

		
	public static boolean hasErrors(EhrResponseDetail responseDetail) {
		return hasEntries(responseDetail, EhrResponseDetailType.ERROR);
	}

	
	/**
	 * Defaults to exact matching; pass false to the three-argument form to find the text inside a
	 * longer message.
	 */
	public static boolean hasError(EhrResponseDetail responseDetail, String entry) {
		return hasError(responseDetail, entry, true);
	}

	
	public static boolean hasError(EhrResponseDetail responseDetail, String entry, boolean exactMatch) {
		return hasEntries(responseDetail, EhrResponseDetailType.ERROR, entry, exactMatch);
	}


	public static boolean hasWarnings(EhrResponseDetail responseDetail) {
		return hasEntries(responseDetail, EhrResponseDetailType.WARNING);
	}

	
	public static boolean hasWarning(EhrResponseDetail responseDetail, String entry) {
		return hasWarning(responseDetail, entry, true);
	}

	
	public static boolean hasWarning(EhrResponseDetail responseDetail, String entry, boolean exactMatch) {
		return hasEntries(responseDetail, EhrResponseDetailType.WARNING, entry, exactMatch);
	}

	
	public static boolean hasSuccesses(EhrResponseDetail responseDetail) {
		return hasEntries(responseDetail, EhrResponseDetailType.SUCCESS);
	}


	public static boolean hasSuccess(EhrResponseDetail responseDetail, String entry) {
		return hasSuccess(responseDetail, entry, true);
	}

	
	public static boolean hasSuccess(EhrResponseDetail responseDetail, String entry, boolean exactMatch) {
		return hasEntries(responseDetail, EhrResponseDetailType.SUCCESS, entry, exactMatch);
	}

	
	/**
	 * Passing a null entry tells hasEntries to test for any message rather than a specific one.
	 */
	protected static boolean hasEntries(EhrResponseBase response, EhrResponseDetailType type) {		
		if (response != null) {
			return hasEntries(response.getResponseDetail(), type, null);
		}
		return false;
	}

	
	protected static boolean hasEntries(EhrResponseDetail responseDetail, EhrResponseDetailType type) {		
		return hasEntries(responseDetail, type, null);
	}

	
	protected static boolean hasEntry(EhrResponseBase response, EhrResponseDetailType type, String entry) {
		return hasEntry(response, type, entry, true);
	}

	
	protected static boolean hasEntry(EhrResponseBase response, EhrResponseDetailType type, String entry, boolean exactMatch) {		
		if (response != null) {
			return hasEntries(response.getResponseDetail(), type, entry, exactMatch);
		}			
		return false;
	}
	
	
	protected static boolean hasEntries(EhrResponseDetail responseDetail, EhrResponseDetailType type, String entry) {		
		return hasEntries(responseDetail, type, entry, true);
	}
	
	
	/**
	 * Returns false when the detail or the type is null. With a non-null entry, the chosen list is
	 * searched for it, and a blank entry returns false. With a null entry, the result is true when
	 * the list holds at least one message. Example: errors ["E1"] with a null entry gives true;
	 * entry "E" gives false with exact matching and true with exactMatch false.
	 */
	protected static boolean hasEntries(EhrResponseDetail responseDetail, EhrResponseDetailType type, String entry, boolean exactMatch) {
		boolean hasEntries = false;		
		
		// Validation
		if (responseDetail != null && type != null) {
			
			ArrayList<String> list = null;

			// Each of the three types has a case; a type without one would leave the list null,
			// which both branches below read as no entries.
			switch (type) {
			case ERROR: {
				list = responseDetail.getListError();
			} break;
			case WARNING: {
				list = responseDetail.getListWarning();
			} break;
			case SUCCESS: {
				list = responseDetail.getListSuccess();
			} break;
			}
						
			if (entry != null) {
				hasEntries = hasEntry(list, entry, exactMatch);  
			} else {
				hasEntries = hasEntries(list);				
			}			
		}
		
		return hasEntries;
	}

	
	protected static boolean hasEntries(ArrayList<String> list) {
		boolean hasEntries = false;
		
		if (list != null) {
			if (!list.isEmpty()) {
				hasEntries = true;
			}
		}
		
		return hasEntries;
	}
	
	
	/**
	 * Exact mode uses contains, so case and surrounding spaces must match. Substring mode stops at
	 * the first message containing the text. The list is printed to standard output before
	 * matching, and the result after.
	 */
	protected static boolean hasEntry(ArrayList<String> list, String entry, boolean exactMatch) {
		boolean hasEntry = false;
		
		if (list != null && !list.isEmpty()) {
			
			if (entry != null && !entry.trim().isEmpty()) {
				
				for (String current : list) {
					System.out.println("current: "+ current);
				}
				
				if (exactMatch) {
					if (list.contains(entry)) {
						hasEntry = true;
					}
				} else {
					for (String currentEntry : list) {
						if (currentEntry.contains(entry)) {
							hasEntry = true;
							break;
						}
					}
				}				
			}
		}
		
		System.out.println("hasEntry: "+ hasEntry);
		return hasEntry;
	}

	
	/**
	 * Null or blank messages and a null detail or type are ignored. A missing list for the type is
	 * created with initial capacity one and handed to the detail's setter before the message is
	 * added to it.
	 */
	protected static void addEntry(EhrResponseDetail responseDetail, EhrResponseDetailType type, String entry) {
		
		// Validation
		if (responseDetail == null || type == null || entry == null || entry.trim().isEmpty()){
			return;
		}                          
		
		ArrayList<String> list = null;

		switch (type) {
			case ERROR: {
				list = responseDetail.getListError();
				if (list == null) {
					list = new ArrayList<String>(1);
					responseDetail.setListError(list);
				}
			} break;
			case WARNING: {
				list = responseDetail.getListWarning();
				if (list == null) {
					list = new ArrayList<String>(1);
					responseDetail.setListWarning(list);
				}
			} break;
			case SUCCESS: {
				list = responseDetail.getListSuccess();
				if (list == null) {
					list = new ArrayList<String>(1);
					responseDetail.setListSuccess(list);
				}
			} break;
		}
				
		if (list != null) {
			// Duplicates are found with equals, so adding "0001" twice keeps one entry, while "
			// 0001" is stored separately because the text is never trimmed.
			if (!list.contains(entry)) {
				list.add(entry);
			}
		}
	}

	
	/**
	 * Returns null when the response, its detail or the error list is null, so callers must check
	 * before iterating.
	 */
	public static ArrayList<String> getErrors(EhrResponseBase response) {		
		return getList(response, EhrResponseDetailType.ERROR);
	}


	public static ArrayList<String> getErrors(EhrResponseDetail responseDetail) {		
		return getList(responseDetail, EhrResponseDetailType.ERROR);
	}

	
	public static ArrayList<String> getWarnings(EhrResponseBase response) {		
		return getList(response, EhrResponseDetailType.WARNING);
	}
	
	
	public static ArrayList<String> getWarnings(EhrResponseDetail responseDetail) {		
		return getList(responseDetail, EhrResponseDetailType.WARNING);
	}

	
	public static ArrayList<String> getSuccesses(EhrResponseBase response) {		
		return getList(response, EhrResponseDetailType.SUCCESS);
	}
	
	
	public static ArrayList<String> getSuccesses(EhrResponseDetail responseDetail) {		
		return getList(responseDetail, EhrResponseDetailType.SUCCESS);
	}
	
	
	/**
	 * A null response returns null just like a missing list, so a caller cannot tell the two cases
	 * apart.
	 */
	protected static ArrayList<String> getList(EhrResponseBase response, EhrResponseDetailType type) {		
		if (response != null) {
			return getList(response.getResponseDetail(), type);			
		}
		return null;		
	}


	/**
	 * Unlike addEntry, this never creates a missing list, so a type whose list is null yields null
	 * rather than an empty list.
	 */
	protected static ArrayList<String> getList(EhrResponseDetail responseDetail, EhrResponseDetailType type) {

		ArrayList<String> list = null;		
		
		// Validation
		if (responseDetail != null && type != null) {
			
			switch (type) {
				case ERROR: {
					list = responseDetail.getListError();					
				} break;
				case WARNING: {
					list = responseDetail.getListWarning();					
				} break;
				case SUCCESS: {
					list = responseDetail.getListSuccess();					
				} break;
			}						
		}
		return list;		
	}

	
	
	/**
	 * Adds "0001" as an error to a TestReponse, checks it by exact match, then prints every error;
	 * the println calls inside hasEntry also print the list and the result.
	 */
	public static void main(String[] args) {		
		TestReponse response = new TestReponse();
		boolean has = false;
		
		String entry = "0001";
		addError(response, "0001");
		
		has = hasError(response,"0001");
		System.out.println("HasErrors-Entry: "+ has);
		
		ArrayList<String> list = getErrors(response);
		for (String current : list) {
			System.out.println("Current: "+ current);
		}
		
		
	}

}
