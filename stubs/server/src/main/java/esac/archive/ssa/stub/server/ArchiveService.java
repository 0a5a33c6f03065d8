// Stand-in for the archive's server, which can't be had: answers the program from a small data file.
package esac.archive.ssa.stub.server;

import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.interfaces.ifcs.model.exceptions.EmptyResultCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.InvalidDataCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.InvalidPasswordCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.MissingDataCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.SDDCommunicationCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.UnknownUserCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.UserAlreadyExistsCSException;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.ScienceDataAvailabilityTO;
import esac.archive.ssa.common.remoting.SSAService;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.springframework.beans.BeanUtils;

/**
 * The archive service of the stand-in: queries are evaluated on the archive data, users are kept
 * in memory, the access and query logs are counted, postcards are URLs of the server's HTTP
 * server and products are tar files on its FTP server.
 */
class ArchiveService implements SSAService {

    private static final Logger LOG = Logger.getLogger("esac.archive.ssa.stub.server");

    private static final SSAModel MODEL = SSAModel.getInstance();

    /** The observation property that tells an animator filter, per instrument ("EIT 171"). */
    private static final Map<String, String> ANIMATOR_FILTERS = new HashMap<String, String>();

    static {
        ANIMATOR_FILTERS.put("EIT", "waveList");
        ANIMATOR_FILTERS.put("LASCO", "observingMode");
        ANIMATOR_FILTERS.put("MDI", "observationType");
    }

    private final ArchiveData data;

    private final Map<String, UserTO> users = new HashMap<String, UserTO>();

    private final String postcardsUrl;

    private final String productsUrl;

    private final File productsDir;

    private final AtomicInteger accessLogs = new AtomicInteger();

    private final AtomicInteger queryLogs = new AtomicInteger();

    private final AtomicInteger requests = new AtomicInteger();

    /**
     * @param postcardsUrl the URL the postcard names are appended to
     * @param productsUrl the URL the product file names are appended to
     * @param productsDir the directory that URL serves
     */
    ArchiveService(ArchiveData data, String postcardsUrl, String productsUrl, File productsDir) {
        this.data = data;
        this.postcardsUrl = postcardsUrl;
        this.productsUrl = productsUrl;
        this.productsDir = productsDir;
        for (UserTO user : data.users) {
            users.put(user.getUserName(), user);
        }
    }

    public synchronized UserTO doLogin(UserTO user) throws MissingDataCSException,
            InvalidPasswordCSException, UnknownUserCSException {
        return checkUser(user);
    }

    public synchronized UserTO doRegister(UserTO user) throws MissingDataCSException,
            UserAlreadyExistsCSException {
        if (user == null || isEmpty(user.getUserName()) || isEmpty(user.getPassword())
                || isEmpty(user.getEmail())) {
            throw new MissingDataCSException("User name, password and e-mail are needed");
        }
        if (users.containsKey(user.getUserName())) {
            throw new UserAlreadyExistsCSException("User " + user.getUserName() + " already exists");
        }
        users.put(user.getUserName(), user);
        LOG.info("Registered user " + user.getUserName());
        return user;
    }

    public synchronized UserTO doUpdateUser(UserTO oldUser, UserTO newUser)
            throws MissingDataCSException, InvalidPasswordCSException, UnknownUserCSException {
        checkUser(oldUser);
        users.put(newUser.getUserName(), newUser);
        return newUser;
    }

    public ResultBean doExecuteQuery(QueryBean query, UserTO user) throws InvalidDataCSException,
            EmptyResultCSException {
        countQuery(user);
        List<IResultBeanItem> items = select(query);
        PaginationQB pagination = query.getPaginationQB();
        int page = pagination == null ? 1 : pagination.getPage().intValue();
        int pageSize = pagination == null ? items.size() : pagination.getPageSize().intValue();
        int from = (page - 1) * pageSize;
        if (page < 1 || pageSize < 1 || from >= items.size()) {
            throw new EmptyResultCSException("No page " + page + " of size " + pageSize + " in "
                    + items.size() + " results");
        }
        ResultBean result = new ResultBean();
        for (IResultBeanItem item : items.subList(from, Math.min(items.size(), from + pageSize))) {
            result.addItem(item);
        }
        result.setPaginationRB(new PaginationRB(Integer.valueOf(page), Integer.valueOf(pageSize),
                Integer.valueOf(items.size())));
        return result;
    }

    public ResultBean doGetScienceDataAvailability(UserTO user) {
        countQuery(user);
        ResultBean result = new ResultBean();
        for (Object row : data.rows(ScienceDataAvailabilityTO.class)) {
            result.addItem((IResultBeanItem) row);
        }
        Integer count = Integer.valueOf(result.size());
        result.setPaginationRB(new PaginationRB(Integer.valueOf(1), count, count));
        return result;
    }

    public void doInsertAccessLog(UserTO user) {
        LOG.info("Access log " + accessLogs.incrementAndGet() + ": " + userName(user));
    }

    public void doInsertQueryLog(UserTO user) {
        LOG.info("Query log " + queryLogs.incrementAndGet() + ": " + userName(user));
    }

    public String doRetrieveData(RetrievalBean retrieval, UserTO user) throws InvalidDataCSException,
            EmptyResultCSException, SDDCommunicationCSException, MissingDataCSException,
            InvalidPasswordCSException, UnknownUserCSException {
        return productsUrl + doShoppingBasketCheckOut(retrieval, user) + ".tar";
    }

    public List doRetrievePostcards(RetrievalBean retrieval, UserTO user) throws InvalidDataCSException,
            EmptyResultCSException {
        List<URL> urls = new ArrayList<URL>();
        for (Object observation : observations(retrieval)) {
            urls.addAll(postcards(observation));
        }
        if (urls.isEmpty()) {
            throw new EmptyResultCSException("No postcards of " + retrieval);
        }
        return urls;
    }

    /**
     * A filter's postcards are those of the instrument's observations that show the filter and
     * overlap the dates, by begin date, at most "number_images" of them.
     */
    public Map doRetrievePostcardsForAnimator(List retrievals, UserTO user) throws InvalidDataCSException {
        if (retrievals == null || retrievals.isEmpty()) {
            throw new InvalidDataCSException("No filter requested");
        }
        countQuery(user);
        Map<String, Object> result = new HashMap<String, Object>();
        for (Object retrieval : retrievals) {
            for (Object element : ((RetrievalBean) retrieval).getRetrievalElementSet()) {
                Hashtable request = ((RetrievalElement) element).getHashtable();
                String filter = request.get("instrument") + " " + request.get("filter");
                try {
                    result.put(filter, animatorPostcards(request));
                } catch (Exception e) {
                    result.put(filter, e);
                }
            }
        }
        return result;
    }

    public String doShoppingBasketCheckOut(RetrievalBean retrieval, UserTO user)
            throws InvalidDataCSException, EmptyResultCSException, SDDCommunicationCSException,
            MissingDataCSException, InvalidPasswordCSException, UnknownUserCSException {
        checkUser(user);
        return pack(observations(retrieval));
    }

    public String doExpressShoppingBasketCheckOut(QueryBean query, UserTO user)
            throws InvalidDataCSException, EmptyResultCSException, SDDCommunicationCSException,
            MissingDataCSException, InvalidPasswordCSException, UnknownUserCSException {
        checkUser(user);
        return pack(new ArrayList<Object>(select(query)));
    }

    /**
     * @return the observation with that id, null if there is none
     */
    Object observation(Integer id) {
        for (Object row : data.rows(ObservationTO.class)) {
            if (((ObservationTO) row).getId().equals(id)) {
                return row;
            }
        }
        return null;
    }

    /**
     * @return the number of postcards of the observation
     */
    int postcardCount(Object observation) {
        Integer count = data.postcards.get(observation);
        return count == null ? 0 : count.intValue();
    }

    /**
     * Evaluates the selection, condition and order of the query on the data.
     * @return every matching item, in order
     */
    private List<IResultBeanItem> select(QueryBean query) throws InvalidDataCSException,
            EmptyResultCSException {
        List<IResultBeanItem> items = new ArrayList<IResultBeanItem>();
        List<OrderBy> order = new ArrayList<OrderBy>(query.getOrderByList());
        Attribute column = null;
        Class<?> table;
        if (query.getSelection() instanceof EntityItem) {
            table = data.entityClass(((EntityItem) query.getSelection()).getEntity().getName());
        } else if (query.getSelection() instanceof AttributeItem) {
            column = ((AttributeItem) query.getSelection()).getAttribute();
            table = data.entityClass(column.getEntityName());
            if (table == null) {
                table = ObservationTO.class;
            }
            order.add(new OrderBy(query.getSelection(), Boolean.TRUE));
        } else {
            table = null;
        }
        if (table == null) {
            throw new InvalidDataCSException("Nothing to select in " + query);
        }
        List<Object> rows = new ArrayList<Object>();
        for (Object row : data.rows(table)) {
            if (matches(row, query.getCondition())) {
                rows.add(row);
            }
        }
        Collections.sort(rows, comparator(order));
        if (column != null) {
            Set<Object> values = new LinkedHashSet<Object>();
            for (Object row : rows) {
                Object value = data.valueOf(row, column);
                if (value != null) {
                    values.add(value);
                }
            }
            for (Object value : values) {
                items.add(new ScalarTO(value));
            }
        } else {
            for (Object row : rows) {
                // general observation queries answer the general transfer object
                Object item = row;
                if (table == ObservationTO.class) {
                    item = new ObservationTO();
                    BeanUtils.copyProperties(row, item);
                }
                items.add((IResultBeanItem) item);
            }
        }
        if (items.isEmpty()) {
            throw new EmptyResultCSException("Nothing matches " + query);
        }
        return items;
    }

    private boolean matches(Object row, Condition condition) {
        if (condition == null) {
            return true;
        }
        if (condition.getOperator() != null) {
            for (Iterator it = condition.getChildren().iterator(); it.hasNext();) {
                if (!matches(row, (Condition) it.next())) {
                    return false;
                }
            }
            return true;
        }
        Object value = data.valueOf(row, condition.getAttribute());
        Object literal = condition.getValue();
        ComparisonType comparison = condition.getComparison();
        if (value == null || literal == null) {
            return false;
        }
        if (ComparisonType.LIKE.equals(comparison)) {
            String regex = "\\Q" + literal.toString().replaceAll("[*%]", "\\\\E.*\\\\Q") + "\\E";
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                    .matcher(value.toString()).matches();
        }
        return compare(value, literal) == 0;
    }

    /**
     * Numbers compare by value (also with a number written as text), dates by time, the rest as
     * text; null comes first.
     */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                // not both numbers: compared as text
            }
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private Comparator<Object> comparator(final List<OrderBy> order) {
        return new Comparator<Object>() {
            public int compare(Object a, Object b) {
                for (OrderBy orderBy : order) {
                    Attribute attribute = ((AttributeItem) orderBy.getItem()).getAttribute();
                    int sign = ArchiveService.compare(data.valueOf(a, attribute), data.valueOf(b, attribute));
                    if (sign != 0) {
                        return Boolean.FALSE.equals(orderBy.getAscOrder()) ? -sign : sign;
                    }
                }
                return 0;
            }
        };
    }

    /**
     * @return the observations a retrieval asks for, by observation id, study id or campaign number
     */
    private List<Object> observations(RetrievalBean retrieval) throws InvalidDataCSException,
            EmptyResultCSException {
        if (retrieval == null || retrieval.getRetrievalElementSet() == null) {
            throw new InvalidDataCSException("No retrieval request");
        }
        Set<Object> observations = new LinkedHashSet<Object>();
        for (Object element : retrieval.getRetrievalElementSet()) {
            Hashtable request = ((RetrievalElement) element).getHashtable();
            Attribute key;
            Object id;
            if (request.containsKey("observation_oid")) {
                key = MODEL.OBSERVATION.ID;
                id = request.get("observation_oid");
            } else if (request.containsKey("study_id")) {
                key = MODEL.STUDY.ID;
                id = request.get("study_id");
            } else if (request.containsKey("campaign_number")) {
                key = MODEL.CAMPAIGN.NUMBER;
                id = request.get("campaign_number");
            } else {
                throw new InvalidDataCSException("Unknown retrieval request " + request);
            }
            for (Object row : data.rows(ObservationTO.class)) {
                if (compare(data.valueOf(row, key), id) == 0) {
                    observations.add(row);
                }
            }
        }
        if (observations.isEmpty()) {
            throw new EmptyResultCSException("No observations for " + retrieval);
        }
        return new ArrayList<Object>(observations);
    }

    private List<URL> postcards(Object observation) {
        List<URL> urls = new ArrayList<URL>();
        for (int i = 1; i <= postcardCount(observation); i++) {
            try {
                urls.add(new URL(postcardsUrl + ((ObservationTO) observation).getId() + "_" + i + ".png"));
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        return urls;
    }

    private List<URL> animatorPostcards(Hashtable request) throws InvalidDataCSException,
            EmptyResultCSException {
        String instrument = (String) request.get("instrument");
        String property = ANIMATOR_FILTERS.get(instrument);
        if (property == null) {
            throw new InvalidDataCSException("No animation of " + instrument);
        }
        Date begin = (Date) request.get("begin_date");
        Date end = (Date) request.get("end_date");
        Integer maximum = (Integer) request.get("number_images");
        List<Object> rows = data.rows(ObservationTO.class);
        Collections.sort(rows, comparator(Collections.singletonList(
                new OrderBy(new AttributeItem(MODEL.OBSERVATION.BEGINDATE), Boolean.TRUE))));
        List<URL> urls = new ArrayList<URL>();
        for (Object row : rows) {
            ObservationTO observation = (ObservationTO) row;
            if (instrument.equals(observation.getInstrumentName())
                    && String.valueOf(request.get("filter")).equalsIgnoreCase(
                            String.valueOf(ArchiveData.read(row, property)))
                    && (end == null || !observation.getBeginDate().after(end))
                    && (begin == null || !observation.getEndDate().before(begin))) {
                urls.addAll(postcards(row));
            }
        }
        if (maximum != null && urls.size() > maximum.intValue()) {
            urls = new ArrayList<URL>(urls.subList(0, maximum.intValue()));
        }
        if (urls.isEmpty()) {
            throw new EmptyResultCSException("No postcards of " + instrument + " " + request.get("filter")
                    + " between " + begin + " and " + end);
        }
        return urls;
    }

    /**
     * Writes the observations' files into a tar of the products directory.
     * @return the request id, which is the tar's name without ".tar"
     */
    private String pack(List<Object> observations) throws SDDCommunicationCSException {
        String requestId = "SSA" + (100000 + requests.incrementAndGet());
        try {
            OutputStream tar = new FileOutputStream(new File(productsDir, requestId + ".tar"));
            try {
                for (Object row : observations) {
                    ObservationTO observation = (ObservationTO) row;
                    byte[] content = ("Observation " + observation.getId() + " of "
                            + observation.getInstrumentName() + ": " + observation.getFileName() + ", "
                            + observation.getBeginDate() + " - " + observation.getEndDate() + "\n")
                            .getBytes(StandardCharsets.UTF_8);
                    tar.write(tarHeader(observation.getFileName(), content.length));
                    tar.write(content);
                    tar.write(new byte[(512 - content.length % 512) % 512]);
                }
                tar.write(new byte[1024]);
            } finally {
                tar.close();
            }
        } catch (IOException e) {
            throw new SDDCommunicationCSException("The product could not be written", e);
        }
        LOG.info("Product request " + requestId + ": " + observations.size() + " observations");
        return requestId;
    }

    /**
     * @return the 512-byte ustar header of a plain file
     */
    private static byte[] tarHeader(String name, int size) {
        byte[] header = new byte[512];
        put(header, 0, name);
        put(header, 100, "0000644");
        put(header, 108, "0000000");
        put(header, 116, "0000000");
        put(header, 124, String.format("%011o", Integer.valueOf(size)));
        put(header, 136, String.format("%011o", Long.valueOf(System.currentTimeMillis() / 1000)));
        put(header, 148, "        ");
        header[156] = '0';
        put(header, 257, "ustar");
        put(header, 263, "00");
        int sum = 0;
        for (byte b : header) {
            sum += b & 0xff;
        }
        put(header, 148, String.format("%06o", Integer.valueOf(sum)) + "\0 ");
        return header;
    }

    private static void put(byte[] header, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, header, offset, Math.min(bytes.length, 100));
    }

    /**
     * @return the stored user, once name and password are checked
     */
    private synchronized UserTO checkUser(UserTO user) throws MissingDataCSException, UnknownUserCSException,
            InvalidPasswordCSException {
        if (user == null || isEmpty(user.getUserName())) {
            throw new MissingDataCSException("No user name");
        }
        UserTO stored = users.get(user.getUserName());
        if (stored == null) {
            throw new UnknownUserCSException("Unknown user " + user.getUserName());
        }
        if (!stored.getPassword().equals(user.getPassword())) {
            throw new InvalidPasswordCSException("Invalid password for " + user.getUserName());
        }
        return stored;
    }

    /**
     * A request sent with a (statistics) user is logged as a query of that user.
     */
    private void countQuery(UserTO user) {
        if (user != null) {
            doInsertQueryLog(user);
        }
    }

    private static String userName(UserTO user) {
        return user == null ? "anonymous" : user.getUserName();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
