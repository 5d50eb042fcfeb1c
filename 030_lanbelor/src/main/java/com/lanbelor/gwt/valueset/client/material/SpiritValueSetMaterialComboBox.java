/*
 * Fills a Material combo box with the codes of one scheme set fetched asynchronously from the
 * value-set service, and selects entries by code or display. loadSchemSet sends the request, and
 * the ValueSetLoader built for it empties the box and marks it unloaded straight away. Its
 * onSuccess adds an optional blank entry and the optionally sorted codes, then replays selections.
 * Codes selected before the response arrives are queued in selectedCodesAfterLoading, applied
 * after loading, and then cleared. In tags mode, codes missing from the list become extra entries,
 * and displayOnlyItems and displayAllItems narrow and restore the list from a snapshot.
 */
package com.lanbelor.gwt.valueset.client.material;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.gwt.remoting.client.EhrRS_ValueSet;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBoxTagsCode;
import com.lanbelor.gwt.rpc.client.LoggingCallback;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.CodeSystem;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;

import gwt.material.design.addins.client.combobox.events.SelectItemEvent;
import gwt.material.design.client.ui.html.Option;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpiritValueSetMaterialComboBox extends SpiritMaterialComboBoxTagsCode {
	
	protected CSDefinition codeSystemDefinition 				= null;
	protected SchemeSetDefinition schemeSetDefinition 			= null;
	protected String schemeSetKey 								= null;
	protected CodeSystem codeSystem 							= null; 
	protected Map<String, String> filter 						= null;
	protected boolean addEmptyItem 								= true;
	protected boolean doSorting 								= true;
	/**
	 * Holds the options added by initComboBox or the addItem override; setSelectedCode marks
	 * entries here in multiple-select mode. initComboBox clears it first, so the blank entry added
	 * just before it in onSuccess is not kept here.
	 */
	protected List<Option> comboBoxItems 						= new ArrayList<Option>();
	/**
	 * Holds codes waiting for the value set to load; onSuccess applies them in preference to the
	 * box's earlier selection and then empties the list.
	 */
	protected List<String> selectedCodesAfterLoading 			= new ArrayList<String>();
	/**
	 * Becomes true only after a response with exactly one scheme set; while false, setSelectedCode
	 * queues codes instead of selecting them.
	 */
	protected boolean valueSetLoaded							= false;
	/**
	 * Holds the last single-select choice that came with a value set; the tag fallback in
	 * setSelectedCode re-adds it when its code is requested again.
	 */
	protected Code previouslySelectedValidCode 					= null;
	protected String selectedLanguageCode						= null;
	protected SpiritValueSetListener listener 					= null;
	
	public SpiritValueSetMaterialComboBox() {
		super();
	}
	
	public SpiritValueSetMaterialComboBox(CSDefinition codeSystem, SchemeSetDefinition schemeSet) {
		this(codeSystem, schemeSet, null, null);
	}

	public SpiritValueSetMaterialComboBox(CSDefinition codeSystem, String schemeSetKey) {
		this(codeSystem, null, schemeSetKey, null);
	}
	
	public SpiritValueSetMaterialComboBox(CSDefinition codeSystem, SchemeSetDefinition schemeSet, String schemeSetKey, String selectedValue) {
		this(codeSystem, schemeSet, schemeSetKey, selectedValue, false);
	}
	
	public SpiritValueSetMaterialComboBox(CSDefinition codeSystem, SchemeSetDefinition schemeSet, String schemeSetKey, String selectedValue, boolean isMultipleSelect) {
		this(codeSystem, schemeSet, schemeSetKey, selectedValue, isMultipleSelect, true, true);
	}
	
	public SpiritValueSetMaterialComboBox(CSDefinition codeSystem, SchemeSetDefinition schemeSetDefinition, String schemeSetKey, String selectedValue, boolean isMultipleSelect, boolean addEmptyItem, boolean doSorting) {
		super();
		
		this.codeSystemDefinition = codeSystem;
		this.schemeSetDefinition = schemeSetDefinition;
		this.schemeSetKey = schemeSetKey;								// external specified scheme set key
		this.setMultiple(isMultipleSelect);
		this.setPlaceholder("");
		
		// Every shorter constructor ends here, defaulting to single select with a blank entry and
		// sorting; a blank entry also makes the box clearable.
		if(addEmptyItem) {
			this.setAllowClear(true);
		}
		
		this.addEmptyItem = addEmptyItem;
		this.doSorting = doSorting;
		
		// Only single-select boxes track the last valid choice; a selection whose code has no
		// value set leaves the previous one in place.
		if(!isMultipleSelect) {
			this.addSelectionHandler(new SelectItemEvent.SelectComboHandler<Code>() {
				@Override
				public void onSelectItem(SelectItemEvent<Code> itemEvent) {
					Code selectedCode = getSingleValue();   // get the current selected one
					if(selectedCode != null && selectedCode.valueSet() != null)
						previouslySelectedValidCode = selectedCode;
				}
			});
		}
	}
	
	public void setSpiritValueSetListener(SpiritValueSetListener listener) {
		this.listener = listener;
	}

	public void setCodeSystem(CSDefinition codeSystem) {
		this.codeSystemDefinition = codeSystem;
	}
	
	public void setSchemeSystem(SchemeSetDefinition schemeSet) {
		this.schemeSetDefinition = schemeSet;
	}
	
	public void setFilter(Map<String, String> filter) {
		this.filter = filter;
	}

	/**
	 * Appends rather than replaces, so two calls queue two codes; the queue is emptied at the end
	 * of each successful load.
	 */
	public void setSelectedCodeAfterLoading(String selectedCodeAfterLoading) {
		this.selectedCodesAfterLoading.add(selectedCodeAfterLoading);
	}
	
	public String getSelectedCodeAfterLoading() {
		// Returns a code only when exactly one is queued; with none or several it returns null.
		if(this.selectedCodesAfterLoading != null && this.selectedCodesAfterLoading.size() == 1) {
			return this.selectedCodesAfterLoading.get(0);
		}
		return null;
	}
	
	public List<String> getSelectedCodesAfterLoading() {
		return this.selectedCodesAfterLoading;
	}
	
	/**
	 * Reloads with the key given at construction, not one passed later to loadSchemSet; without a
	 * code system definition only the language is stored.
	 */
	public void changeLanguage(String selectedLanguageCode) {
		this.selectedLanguageCode = selectedLanguageCode;
		if(this.codeSystemDefinition == null) 
			return;
		
		loadSchemSet(this.schemeSetKey);
	}
	
	public void loadSchemSet(String schemeSetKey) {
		// Does nothing when neither a scheme set definition nor a key is available; whichever is
		// missing is sent as a null array.
		if(schemeSetDefinition == null && schemeSetKey == null)
    	   return;

		SchemeSetDefinition[] schemeSetDefinitionArray = null;
		String[] schemeSetKeys = null;
		
		if(schemeSetDefinition != null)
			schemeSetDefinitionArray = new SchemeSetDefinition[] {this.schemeSetDefinition};
		if(schemeSetKey != null)
			schemeSetKeys = new String[] {schemeSetKey};
		
       // Constructing the ValueSetLoader here already clears the box and the tmpCodes snapshot
       // before the request goes out.
       EhrRS_ValueSet.Util.getInstance().getSchemeSet(new SchemeSetRq(this.codeSystemDefinition, schemeSetDefinitionArray, schemeSetKeys, this.filter, this.selectedLanguageCode), (AsyncCallback<SchemeSetRsp>) new LoggingCallback<SchemeSetRsp>(new ValueSetLoader()));
	}
	
	public class ValueSetLoader implements AsyncCallback<SchemeSetRsp> {

		private List<Code> selectedCodes = null;
		
		public ValueSetLoader() {
			// Keeps the current selection so it can be restored when nothing was queued through
			// setSelectedCode.
			selectedCodes = getValue();
			
			comboBoxItems.clear();
			clear();
			tmpCodes = null;
			
			valueSetLoaded = false;
		}

		@Override
		public void onSuccess(SchemeSetRsp result) {
			codeSystem = result.getCodeSystem();
			List<SchemeSet> sets = result.getSchemeSet();
			Collection<Code> codes = null;
			// Any result other than exactly one scheme set leaves the box empty and valueSetLoaded
			// false.
			if(sets != null && sets.size() == 1) {
				SchemeSet schemeSet = sets.get(0);
				codes = new IteratorCOBImpl<Code>(schemeSet.getChilds()).getList();
				if(codes != null && codes.size() != 0) {
					if(addEmptyItem) {
						addItem("", new CodeImpl() {
							@Override
							public String toString() {
								return "";
							}
						});		/* empty first entry */
					}
					// initComboBox returns the possibly sorted collection, and that collection is
					// what the listener receives.
					codes = initComboBox(codes, doSorting);
				}
				valueSetLoaded = true;
			}
			
			if(selectedCodesAfterLoading != null && selectedCodesAfterLoading.size() != 0) {
				// Iterates over a copy because setSelectedCode appends to this list while
				// valueSetLoaded is false, as after a response without exactly one scheme set.
				for(String selectedCodeAfterLoading:new ArrayList<String>(selectedCodesAfterLoading)) {
					setSelectedCode(selectedCodeAfterLoading);
				}
			}
			else if(selectedCodes != null) {
				for(Code selectedCode: selectedCodes) {
			   		setSelectedCode(selectedCode.getCode());
			   	}
			}
			
			if(listener != null) {
				// The listener receives null both when the response held no single scheme set and
				// on failure.
				listener.onInitializationFinished(codes != null ? new ArrayList<Code>(codes) : null);
			}
			
			selectedCodesAfterLoading.clear();
		}

		@Override
		public void onFailure(Throwable caught) {
			// valueSetLoaded stays false after a failure, so later setSelectedCode calls keep
			// queuing.
			clear();	/* there is no valueSet to display */
			
			if(listener != null) {
				listener.onInitializationFinished(null);
			}
		}
    }

	/**
	 * Returns true when an entry was selected or when the code was queued because loading has not
	 * finished; a tag added for an unknown code still returns false.
	 */
	public boolean setSelectedCode(String selectedCode) {
		// A null or empty code resets the box to its first entry, if there is one.
		if(selectedCode == null || selectedCode.length() == 0) {
			if(getValues().size() > 0)
				setSelectedIndex(0);

			return false;
		}
		
		/* valueset not yet loaded */
		if(!this.valueSetLoaded) {
			selectedCodesAfterLoading.add(selectedCode);
			return true;
		}
		
		// In multiple-select mode every option whose value equals the code is marked; if none
		// matches, the tag fallback below runs.
		if(isMultiple() && comboBoxItems != null) {
			boolean isSelected = false;
			for(Option comboBoxItem:comboBoxItems) {
	    		   if(comboBoxItem.getValue().equals(selectedCode)) {
	    			   comboBoxItem.setSelected(true);
	    			   isSelected = true;
	    		   }
	    	}
			if(isSelected)
				return true;
		}
		else {
			// Single select picks the first entry whose code matches, using its position in
			// getValues as the index.
			List<Code> codes = getValues();
			int index = 0;
			if(codes != null) {
				for(Code code: codes) {
					if(code != null && code.getCode() != null && code.getCode().equals(selectedCode)) {
						setSelectedIndex(index);
						previouslySelectedValidCode = code;
						return true;
					}
					index++;
				}
			}
		}

		/* add the selectedCode as an own entry => isTagField */
    	if(isTags()) {
    		// In tags mode an unknown code becomes its own entry; the remembered valid code is
    		// reused when its code matches, which keeps its display and value set instead of a
    		// bare wrapped tag.
    		if(previouslySelectedValidCode != null && selectedCode.equals(previouslySelectedValidCode.getCode())) {
    			addItem(previouslySelectedValidCode.getDisplay(), previouslySelectedValidCode);
    			setSingleValue(previouslySelectedValidCode);
    		}
    		else {
				Code dummyCode = this.wrapTag(selectedCode);
				addItem(dummyCode.getDisplay(), dummyCode);
				setSingleValue(dummyCode, true);
    		}
    	}
		return false;
	}
	
	public void setSelectedCodes(List<String> selectedCodes) {
		if(selectedCodes == null || selectedCodes.size() == 0)
			return;
		
		for(String selectedCode: selectedCodes) {
			setSelectedCode(selectedCode);
		}
	}
	
	/**
	 * Matches on display text instead of code, with no queuing before loading and no tag fallback;
	 * the first equal display wins.
	 */
	public boolean setSelectedDisplay(String selectedDisplay) {
		if(selectedDisplay == null || selectedDisplay.length() == 0) {
			if(getValues().size() > 0)
				setSelectedIndex(0);

			return false;
		}
		
		List<Code> codes = getValues();
		int index = 0;
		if(codes != null) {
			for(Code code: codes) {
				if(code != null && code.getDisplay() != null && code.getDisplay().equals(selectedDisplay)) {
					setSelectedIndex(index);
					previouslySelectedValidCode = code;
					return true;
				}
				index++;
			}
		}

		return false;
	}
	
	/**
	 * @return the codeSystem
	 */
	public CodeSystem getCodeSystem() {
		return codeSystem;
	}

	/**
	 * Stays null until a load has succeeded.
	 */
	public String getCodeSystemCode() {
		if(getCodeSystem() != null)
			return getCodeSystem().code();
		return null;
	}
	
	/**
	 * Replaces the six German umlauts with their base letters and leaves ß alone, so "Übergröße"
	 * becomes "Ubergroße"; null or empty input gives null.
	 */
	protected String replaceUmlaute(String string) {
		String stringReplaced = null;
		if(string == null || string.isEmpty()) {
			return stringReplaced;
		}
		stringReplaced = string; 
		if(stringReplaced.contains("Ä")) {
			stringReplaced = stringReplaced.replace("Ä", "A");
		}
		if(stringReplaced.contains("Ö")) {
			stringReplaced = stringReplaced.replace("Ö", "O");
		}
		if(stringReplaced.contains("Ü")) {
			stringReplaced = stringReplaced.replace("Ü", "U");
		}
		if(stringReplaced.contains("ä")) {
			stringReplaced = stringReplaced.replace("ä", "a");
		}
		if(stringReplaced.contains("ö")) {
			stringReplaced = stringReplaced.replace("ö", "o");
		}
		if(stringReplaced.contains("ü")) {
			stringReplaced = stringReplaced.replace("ü", "u");
		}

		return stringReplaced;
	}

	public Collection<Code> initComboBox(Collection<Code> codes, boolean doSorting) {
		comboBoxItems.clear();
		
		if(codes == null) {
			return codes;
		}
		/* Sorting */
		if(doSorting) {
			// Keys are the display followed by the code, so equal displays sort by code as text,
			// with "Blut02" before "Blut1". Entries with the same display and code collapse into
			// the later one, and the ordering is case-sensitive.
			HashMap<String, Code> sortMap = new HashMap<String, Code>();
			for (Code code: codes) {
				sortMap.put(code.getDisplay() + code.getCode(), code);
			}
			TreeMap<String, Code> sortedMap = new TreeMap<String, Code>(sortMap);
			codes = sortedMap.values();
		}
		
		// super.addItem skips this class's duplicate check, so repeated codes all appear when
		// sorting is off.
		for (Code code: codes) {
			Option option = null;
			
			// A non-empty alternativeDisplay attribute replaces the display as the label.
			String alternativeDisplay = code.getAttrVal("alternativeDisplay");
			if(alternativeDisplay != null && !alternativeDisplay.isEmpty()) {
				option = super.addItem(alternativeDisplay, code);
			} else {
				option = super.addItem(code.getDisplay(), code);
			}
			
			comboBoxItems.add(option);
		}
		
		return codes;
	}
	
	@Override
	public Option addItem(String text, Code newCode) {
		// Rejects an item whose code equals one already listed and returns null; it also adds
		// nothing and returns null when getValues is null.
		List<Code> codes = getValues();
		if(codes != null) {
			
			for(Code code: codes) {
				if(code != null && code.getCode() != null && code.getCode().equals(newCode.getCode())) {
					return null;  // this is already in the list of items
				}
			}
			
			Option option = super.addItem(text, newCode);
			comboBoxItems.add(option);
			return option;
		}
		
		return null;
	}
	

	/**
	 * Holds a snapshot of the loaded items for restoring the list after filtering; each new load
	 * resets it to null.
	 */
	private List<Code> tmpCodes = null;
	
	public void displayAllItems() {
		// Restores the snapshot and does nothing before the first displayOnlyItems call; the
		// snapshot is kept, so later filters still start from the full list.
		if(tmpCodes != null) {
			clear();
			for(Code tmpCode:tmpCodes) {
				super.addItem(tmpCode.getDisplay(), tmpCode);
			}
		}
	}

	public void displayOnlyItems(List<Code> codes, String attribute) {
		// The snapshot of all items is taken only on the first call after each load and reused by
		// every later call and by displayAllItems.
		if(tmpCodes == null)
			tmpCodes = new ArrayList<Code>(getValues());

		clear();
		
		// A null or empty filter shows every snapshot item.
		if(codes == null || codes.isEmpty()) {
			displayAllItems();
			return;
		}
		
		TreeMap<String, Code> sortedMap = new TreeMap<String, Code>();
		
		// Keeps each snapshot item whose code equals the given attribute of a filter code, so an
		// attribute value of "A1" keeps the item with code "A1". Keying by display collapses items
		// that share a display.
		for(Code code:codes) {
			String value = code.getAttrVal(attribute);
			for(Code tmpCode:tmpCodes) {
				if(tmpCode != null && tmpCode.getCode() != null && tmpCode.getCode().equals(value)) {
					sortedMap.put(tmpCode.getDisplay(), tmpCode);
				}
			}
		}
		
		// Adds the blank entry regardless of addEmptyItem, and these super.addItem calls do not
		// update comboBoxItems.
		super.addItem("", new CodeImpl() {
			@Override
			public String toString() {
				return "";
			}
		});		/* empty first entry */
		
		Collection<Code> sortedItems = sortedMap.values();
		for(Code code: sortedItems) {
			super.addItem(code.getDisplay(), code);
		}
	}
}
