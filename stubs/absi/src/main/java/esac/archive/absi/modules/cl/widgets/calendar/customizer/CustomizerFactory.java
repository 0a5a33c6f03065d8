// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.widgets.calendar.customizer;

import esac.archive.absi.modules.cl.widgets.calendar.components.DateField;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Makes date fields as an XML calendar configuration says: its root element's "dateFormat"
 * attribute is the pattern of the dates.
 */
public class CustomizerFactory {

    private final String dateFormat;

    public CustomizerFactory(InputStream configuration)
            throws SAXException, ParserConfigurationException, IOException {
        dateFormat = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configuration)
            .getDocumentElement().getAttribute("dateFormat");
    }

    public DateField createDateField() {
        return new DateField(dateFormat);
    }
}
