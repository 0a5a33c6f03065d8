// Stand-in for the archive's server, which can't be had: answers the program from a small data file.
package esac.archive.ssa.stub.server;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.common.umlmodel.Attribute;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.propertyeditors.CustomDateEditor;

/**
 * The archive's data, read from archive-data.txt (its header says how records are written), and
 * the rule that reads an attribute of the UML model on a record (see SSAModel's Javadoc): the
 * attribute's name is the record's bean property; an attribute of an entity with its own transfer
 * object class is read, on a record of another class, through the record's property of that class
 * (an observation's study, campaign or slit), and is null when there is none.
 */
class ArchiveData {

    static final String TO_PACKAGE = "esac.archive.ssa.common.model.transferobjects.";

    /** Every transfer object of the file but the users, in file order. */
    final List<Object> records = new ArrayList<Object>();

    final List<UserTO> users = new ArrayList<UserTO>();

    /** Number of postcards of each observation that has any. */
    final Map<Object, Integer> postcards = new IdentityHashMap<Object, Integer>();

    ArchiveData(InputStream in) throws IOException {
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> labels = new HashMap<String, Object>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        BeanWrapper record = null;
        int lineNumber = 0;
        for (String line; (line = reader.readLine()) != null;) {
            lineNumber++;
            line = line.trim();
            try {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    String[] header = line.substring(1, line.indexOf(']')).trim().split("\\s+");
                    Class<?> type = "UserTO".equals(header[0]) ? UserTO.class : Class.forName(TO_PACKAGE + header[0]);
                    Object bean = type.newInstance();
                    if (bean instanceof UserTO) {
                        users.add((UserTO) bean);
                    } else {
                        records.add(bean);
                    }
                    if (header.length > 1) {
                        labels.put(header[1], bean);
                    }
                    record = PropertyAccessorFactory.forBeanPropertyAccess(bean);
                    record.registerCustomEditor(Date.class, new CustomDateEditor(dates, true));
                    continue;
                }
                int equals = line.indexOf('=');
                String property = line.substring(0, equals).trim();
                String value = line.substring(equals + 1).trim();
                if ("postcards".equals(property)) {
                    postcards.put(record.getWrappedInstance(), Integer.valueOf(value));
                } else if (value.startsWith("@")) {
                    Object other = labels.get(value.substring(1));
                    if (other == null) {
                        throw new IllegalArgumentException("unknown label " + value);
                    }
                    record.setPropertyValue(property, other);
                } else {
                    record.setPropertyValue(property, value);
                }
            } catch (Exception e) {
                throw new IOException("archive data, line " + lineNumber + ": " + e.getMessage(), e);
            }
        }
    }

    /**
     * @return the records of the given class (and its subclasses), in file order
     */
    List<Object> rows(Class<?> type) {
        List<Object> rows = new ArrayList<Object>();
        for (Object record : records) {
            if (type.isInstance(record)) {
                rows.add(record);
            }
        }
        return rows;
    }

    /**
     * @return the transfer object class of the named entity, null for an entity without one
     */
    Class<?> entityClass(String entityName) {
        try {
            return Class.forName(TO_PACKAGE + entityName + "TO");
        } catch (ClassNotFoundException e) {
            // INSTRUMENT, OBSERVINGMODE and SCIENCEOBJECT are only names on other records
            return null;
        }
    }

    /**
     * @return the value of the attribute on the record, null when the record has none
     */
    Object valueOf(Object record, Attribute attribute) {
        Class<?> type = entityClass(attribute.getEntityName());
        Object holder = record;
        if (type != null && !type.isInstance(record)) {
            holder = null;
            for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(record.getClass())) {
                if (property.getReadMethod() != null && type.isAssignableFrom(property.getPropertyType())) {
                    holder = read(record, property.getName());
                }
            }
        }
        return holder == null ? null : read(holder, attribute.getName());
    }

    /**
     * @return the bean property of the record, null when it has no such property
     */
    static Object read(Object record, String property) {
        BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(record);
        return bean.isReadableProperty(property) ? bean.getPropertyValue(property) : null;
    }
}
