package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.interfaces.common.umlmodel.Entity;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.ssa.cl.ui.model.FormField;
import esac.archive.ssa.cl.ui.model.ObservationMap;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.search.AbstractInstrumentSearchModel;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Builds the query beans and their parts that the client sends to the archive service.
 */
public class QueryBeanFactory {

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    /**
     * @param instrument instrument name, upper case ("CDS")
     * @return the condition "instrument name = instrument"
     */
    public static Condition createInstrumentConstraint(String instrument) {
        return new Condition(SSAMODEL.INSTRUMENT.NAME, ComparisonType.EQ, instrument);
    }

    /**
     * Builds the condition of an instrument search form: the instrument constraint and one term
     * per filled field of the model's filters map (see addFieldConditions).
     */
    public static Condition createInstrumentCondition(AbstractInstrumentSearchModel model) throws ValidationException {
        List terms = new ArrayList();
        if (model.getInstrumentName() != null) {
            terms.add(createInstrumentConstraint(model.getInstrumentName()));
        }
        if (model.getInstrumentFiltersMap() != null) {
            addFieldConditions(terms, model.getInstrumentFiltersMap(), model, SSAMODEL.OBSERVATION);
        }
        return Condition.and((Condition[]) terms.toArray(new Condition[terms.size()]));
    }

    /**
     * Adds to terms one condition per filled field of filters (property name to FormField) that
     * applies to the selection: every field to observations, the study and campaign fields to
     * studies, the campaign fields to campaigns. The value of a field is the model's property of
     * that name; empty values and "All" do not restrict. A field without an implicit operator is
     * compared with LIKE.
     */
    public static void addFieldConditions(List terms, Map filters, Object model, Entity selection) {
        BeanWrapper properties = PropertyAccessorFactory.forBeanPropertyAccess(model);
        for (Iterator it = filters.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            FormField field = (FormField) entry.getValue();
            Attribute attribute = field.getAssociatedItem().getAttribute();
            Object value = properties.getPropertyValue((String) entry.getKey());
            if (Utils.isEmpty(value) || Constants.DEF_COMBO_VALUE.equals(value) || !appliesTo(attribute, selection)) {
                continue;
            }
            ComparisonType comparison = field.getImplicitOperator() == null ? ComparisonType.LIKE
                    : field.getImplicitOperator();
            terms.add(new Condition(attribute, comparison, value.toString().trim()));
        }
    }

    private static boolean appliesTo(Attribute attribute, Entity selection) {
        String entity = attribute.getEntityName();
        if (selection == SSAMODEL.CAMPAIGN) {
            return SSAMODEL.CAMPAIGN.getName().equals(entity);
        } else if (selection == SSAMODEL.STUDY) {
            return SSAMODEL.CAMPAIGN.getName().equals(entity) || SSAMODEL.STUDY.getName().equals(entity);
        }
        return true;
    }

    /**
     * @return a sort on the item, ascending when ascending is TRUE
     */
    public static OrderBy createOrderByItem(AttributeItem item, Boolean ascending) {
        return new OrderBy(item, ascending);
    }

    /**
     * @return a sort on the attribute, ascending when ascending is TRUE
     */
    public static OrderBy createOrderByItem(Attribute attribute, Boolean ascending) {
        return createOrderByItem(new AttributeItem(attribute), ascending);
    }

    /**
     * @return the query of the observation as its instrument's transfer object
     * @throws ValidationException "unknown.observation" when the instrument is unknown
     */
    public static QueryBean createQueryBeanToGetObsDetails(ObservationTO observation) throws ValidationException {
        Entity entity = ObservationMap.getInstance().getObservationEntity(observation.getInstrumentName());
        if (entity == null) {
            throw new ValidationException("unknown.observation");
        }
        return createQueryBean(new EntityItem(entity),
                new Condition(SSAMODEL.OBSERVATION.ID, ComparisonType.EQ, observation.getId()));
    }

    /**
     * @return the query of the slits of the instrument, by slit id
     */
    public static QueryBean createQueryBeanToGetSlit(String instrument) {
        QueryBean query = createQueryBean(new EntityItem(SSAMODEL.SCIENCESLIT), createInstrumentConstraint(instrument));
        query.setOrderByList(new OrderBy[] { createOrderByItem(SSAMODEL.SCIENCESLIT.SLITID, Boolean.TRUE) });
        return query;
    }

    /**
     * Builds the query of a result view opened from another one: the observations of a study or
     * campaign, the studies of a campaign, or one campaign or study; its first page has pageSize rows.
     * @throws ValidationException "missing.associated.query" for a general signature or one
     * without associated item
     */
    public static QueryBean createSubQuery(ResultViewSignature signature, Integer pageSize) throws ValidationException {
        Integer item = signature.getAssociatedItem();
        QueryBean query;
        if (item == null) {
            throw new ValidationException("missing.associated.query");
        } else if (signature.isStudyObs().booleanValue()) {
            query = createQueryBean(new EntityItem(SSAMODEL.OBSERVATION),
                    new Condition(SSAMODEL.STUDY.ID, ComparisonType.EQ, item));
        } else if (signature.isCampaignObs().booleanValue()) {
            query = createQueryBean(new EntityItem(SSAMODEL.OBSERVATION),
                    new Condition(SSAMODEL.CAMPAIGN.NUMBER, ComparisonType.EQ, item));
        } else if (signature.isCampaignStudies().booleanValue()) {
            query = createQueryBean(new EntityItem(SSAMODEL.STUDY),
                    new Condition(SSAMODEL.CAMPAIGN.NUMBER, ComparisonType.EQ, item));
        } else if (signature.isCampaign().booleanValue()) {
            query = createQueryBean(new EntityItem(SSAMODEL.CAMPAIGN),
                    new Condition(SSAMODEL.CAMPAIGN.NUMBER, ComparisonType.EQ, item));
        } else if (signature.isStudy().booleanValue()) {
            query = createQueryBean(new EntityItem(SSAMODEL.STUDY),
                    new Condition(SSAMODEL.STUDY.ID, ComparisonType.EQ, item));
        } else {
            throw new ValidationException("missing.associated.query");
        }
        query.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER, pageSize));
        return query;
    }

    private static QueryBean createQueryBean(SelectionItem selection, Condition condition) {
        QueryBean query = new QueryBean();
        query.setSelection(selection);
        query.setCondition(condition);
        return query;
    }
}
