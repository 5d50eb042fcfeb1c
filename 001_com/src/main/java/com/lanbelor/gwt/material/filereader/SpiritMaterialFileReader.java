package com.lanbelor.gwt.material.filereader;

import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.lanbelor.gwt.gui.client.ui.widget.file.filereader.SpiritFileReader;
import com.lanbelor.gwt.material.filereader.resources.ResourcesSpiritMaterialFileReader;

import gwt.material.design.client.base.HasIcon;
import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.IconPosition;
import gwt.material.design.client.constants.IconSize;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialIcon;

/**
 * Adds a Material icon inside the label of SpiritFileReader.
 */
public class SpiritMaterialFileReader extends SpiritFileReader implements HasIcon {
	/**
	 * Recursos de estilos del componente
	 */
	protected static ResourcesSpiritMaterialFileReader resources = GWT.create(ResourcesSpiritMaterialFileReader.class);

	protected MaterialIcon icon = new MaterialIcon();

	/**
	 * Constructor
	 */
	public SpiritMaterialFileReader() {
		// Empty text and a null icon mean neither setText nor setIconType runs.
		this("", null);
	}

	/**
	 * Constructor
	 * @param text {@link String}
	 */
	public SpiritMaterialFileReader(String text) {
		this(text, null);
	}

	/**
	 * Constructor
	 * @param iconType {@link IconType}
	 */
	public SpiritMaterialFileReader(IconType iconType) {
		this("", iconType);
	}

	/**
	 * Constructor
	 * @param text   {@link String}
	 * @param iconType {@link IconType}
	 */

	public SpiritMaterialFileReader(String text, IconType iconType) {
		super();

		resources.gss().ensureInjected();
		addStyleName("sFileReader");
		labelRoot.addStyleName("btn");

		// Si nos fue entregado el texto
		if (text != null && !text.trim().isEmpty()) {
			setText(text);
		}

		// Si nos fue especificado el tipo de icono
		if (iconType != null) {
			// The icon is attached only when a type is given. The other icon setters change it
			// without attaching it.
			setIconType(iconType);
		}

		// Requerimiento WAI-ARIA
		Roles.getImgRole().setAriaHiddenState(getIcon().getElement(), true);
	}

    /**
     * Oculta o muestra el texto
     * @param hide true para ocultar el texto
     */
	public void setHideText(boolean hide) {
		if (hide) {
			addStyleName(resources.gss().hideText());
		} else {
			removeStyleName(resources.gss().hideText());
		}
	}
	/**
	 * Obtiene el icono
	 *
	 * @return {@link MaterialIcon}
	 */
	public MaterialIcon getIcon() {
		return icon;
	}

	public void setIconType(IconType iconType) {
		icon.setIconType(iconType);
		ensureIconAttached();
	}

	public void setIconPosition(IconPosition position) {
		icon.setIconPosition(position);
	}

	public void setIconSize(IconSize size) {
		icon.setIconSize(size);
	}

	public void setIconFontSize(double size, Style.Unit unit) {
		icon.setIconFontSize(size, unit);
	}

	public void setIconColor(Color iconColor) {
		icon.setIconColor(iconColor);
	}

	public Color getIconColor() {
		return icon.getIconColor();
	}

	public void setIconPrefix(boolean prefix) {
		icon.setIconPrefix(prefix);
	}

	public boolean isIconPrefix() {
		return icon.isIconPrefix();
	}

	protected void ensureIconAttached() {
		// Skips insertion once the icon is attached. Index 0 places the icon before the label
		// text.
		if (icon != null && !icon.isAttached())
			// Se inserta el icono al inicio de la etiqueta
			labelRoot.insert(icon, 0);
	}
}
