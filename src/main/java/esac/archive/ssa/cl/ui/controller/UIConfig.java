package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * The UI layout of the application: frame and postcard sizes and the skin colours. The defaults
 * come from the UILayout bundle; the user's layout file (Constants.UI_CONFIG_FILE in the user's
 * home) overrides them when present.
 */
public enum UIConfig {

	INSTANCE;

	// UILayout keys of the skin colours, also used in the user's layout file.
	private static final String COLOR_DARK = "ui.color.dark";
	private static final String COLOR_MEDIUM = "ui.color.medium";
	private static final String COLOR_PALE = "ui.color.pale";
	private static final String COLOR_PYJAMAS0 = "ui.color.pyjamas0";
	private static final String COLOR_PYJAMAS1 = "ui.color.pyjamas1";

	/**
	 * The values read from the user's layout file; empty when there is none.
	 */
	private final Properties userProperties = new Properties();

	private ColorsArchiveModel colorsArchive;

	private UIConfig() {
		loadUIConfigFile();
		colorsArchive = createColorsArchive();
	}

	/**
	 * Puts the skin colours into the look and feel, before any view is built.
	 */
	public void configureUI() {
		applyUIColors();
	}

	public String getTitle() {
		return getProperty("ui.title");
	}

	public boolean getResizable() {
		return Boolean.valueOf(getProperty("ui.resizable")).booleanValue();
	}

	/**
	 * The default frame size.
	 */
	public Dimension getScreenSize() {
		return new Dimension(getIntProperty("ui.screen.width"),
				getIntProperty("ui.screen.height"));
	}

	/**
	 * The frame size while the details view is docked.
	 */
	public Dimension getScreenWidthDetailsSize() {
		return new Dimension(getIntProperty("ui.screen.details.width"),
				getIntProperty("ui.screen.height"));
	}

	public Dimension getBigPostcardDimension() {
		return getPostcardDimension("ui.postcard.big.height");
	}

	public Dimension getSmallPostcardDimension() {
		return getPostcardDimension("ui.postcard.small.height");
	}

	public ColorsArchiveModel getColorsArchive() {
		return colorsArchive;
	}

	public void setColorsArchive(ColorsArchiveModel colorsArchive) {
		this.colorsArchive = colorsArchive;
	}

	/**
	 * Feeds the skin colours to the UIManager keys the views read. They are UI resources, so a
	 * component tree update gives them to the components already built.
	 */
	public void applyUIColors() {
		UIManager.put("TableHeader.background", new ColorUIResource(colorsArchive.getMedium()));
		UIManager.put("TableHeader.foreground", new ColorUIResource(colorsArchive.getDark()));
		UIManager.put("TitledBorder.titleColor", new ColorUIResource(colorsArchive.getDark()));
		UIManager.put("TitledBorder.errorTitleColor", new ColorUIResource(getColorProperty("ui.color.error")));
		UIManager.put("Table.backgroundeven", new ColorUIResource(colorsArchive.getPyjamas0()));
		UIManager.put("Table.backgroundodd", new ColorUIResource(colorsArchive.getPyjamas1()));
		UIManager.put("Panel.background", new ColorUIResource(colorsArchive.getPale()));
	}

	/**
	 * Writes the current colours to the user's layout file.
	 */
	public void saveUIConfigFile() throws BuildingException {
		userProperties.setProperty(COLOR_DARK, toHex(colorsArchive.getDark()));
		userProperties.setProperty(COLOR_MEDIUM, toHex(colorsArchive.getMedium()));
		userProperties.setProperty(COLOR_PALE, toHex(colorsArchive.getPale()));
		userProperties.setProperty(COLOR_PYJAMAS0, toHex(colorsArchive.getPyjamas0()));
		userProperties.setProperty(COLOR_PYJAMAS1, toHex(colorsArchive.getPyjamas1()));
		OutputStream out = null;
		try {
			out = new FileOutputStream(getUIConfigFile());
			userProperties.store(out, SsaUtils.getArchiveName() + " UI Layout");
		} catch (IOException e) {
			SsaUtils.getLogger().error("Error saving the UI layout file " + getUIConfigFile());
			SsaUtils.getLogger().debug(SsaUtils.getPathMethod("saveUIConfigFile", UIConfig.class), e);
			throw new BuildingException("ui.layout.save.error");
		} finally {
			close(out);
		}
	}

	/**
	 * Removes the user's layout file, so the next start uses the defaults.
	 */
	public void deleteUIConfigFile() {
		File file = getUIConfigFile();
		if (file.exists() && !file.delete()) {
			SsaUtils.getLogger().error("Error deleting the UI layout file " + file);
		}
	}

	/**
	 * Back to the default colours of the UILayout bundle, applied to the look and feel.
	 */
	public void reset() {
		userProperties.clear();
		colorsArchive = createColorsArchive();
		applyUIColors();
	}

	private void loadUIConfigFile() {
		File file = getUIConfigFile();
		if (!file.exists()) {
			return;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			userProperties.load(in);
		} catch (IOException e) {
			// An unreadable file is ignored and the defaults are used.
			SsaUtils.getLogger().error("Error reading the UI layout file " + file);
		} finally {
			close(in);
		}
	}

	private File getUIConfigFile() {
		return new File(System.getProperty("user.home"), Constants.UI_CONFIG_FILE);
	}

	private ColorsArchiveModel createColorsArchive() {
		ColorsArchiveModel colors = new ColorsArchiveModel();
		colors.setDark(getColorProperty(COLOR_DARK));
		colors.setMedium(getColorProperty(COLOR_MEDIUM));
		colors.setPale(getColorProperty(COLOR_PALE));
		colors.setPyjamas0(getColorProperty(COLOR_PYJAMAS0));
		colors.setPyjamas1(getColorProperty(COLOR_PYJAMAS1));
		return colors;
	}

	private Dimension getPostcardDimension(String heightKey) {
		int height = getIntProperty(heightKey);
		return new Dimension(SsaUtils.getWidth(height), height);
	}

	/**
	 * The user's value of the key, else the UILayout default.
	 */
	private String getProperty(String key) {
		if (userProperties.containsKey(key)) {
			return userProperties.getProperty(key);
		}
		try {
			return SsaUtils.getUIStringProperty(key);
		} catch (UIArchiveException e) {
			throw new UIArchiveRuntimeException(e.getCause(), e.getAssociatedProperty());
		}
	}

	private int getIntProperty(String key) {
		try {
			return Integer.parseInt(getProperty(key).trim());
		} catch (NumberFormatException e) {
			throw new UIArchiveRuntimeException(e, "prop.type.invalid");
		}
	}

	private Color getColorProperty(String key) {
		try {
			return Color.decode(getProperty(key).trim());
		} catch (NumberFormatException e) {
			throw new UIArchiveRuntimeException(e, "prop.type.invalid");
		}
	}

	private static String toHex(Color color) {
		return String.format("#%06X", Integer.valueOf(color.getRGB() & 0xFFFFFF));
	}

	private static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				SsaUtils.getLogger().error("Error closing the UI layout file");
			}
		}
	}

	/**
	 * The five skin colours: dark (titles and header text), medium (table headers), pale
	 * (panels) and the two alternating row colours.
	 */
	public static class ColorsArchiveModel {

		private Color dark;
		private Color medium;
		private Color pale;
		private Color pyjamas0;
		private Color pyjamas1;

		public Color getDark() {
			return dark;
		}

		public void setDark(Color dark) {
			this.dark = dark;
		}

		public Color getMedium() {
			return medium;
		}

		public void setMedium(Color medium) {
			this.medium = medium;
		}

		public Color getPale() {
			return pale;
		}

		public void setPale(Color pale) {
			this.pale = pale;
		}

		public Color getPyjamas0() {
			return pyjamas0;
		}

		public void setPyjamas0(Color pyjamas0) {
			this.pyjamas0 = pyjamas0;
		}

		public Color getPyjamas1() {
			return pyjamas1;
		}

		public void setPyjamas1(Color pyjamas1) {
			this.pyjamas1 = pyjamas1;
		}
	}
}
