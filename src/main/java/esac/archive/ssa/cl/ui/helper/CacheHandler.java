package esac.archive.ssa.cl.ui.helper;

import com.whirlycott.cache.Cache;
import com.whirlycott.cache.CacheException;
import com.whirlycott.cache.CacheManager;

/**
 *  Wrapper for WhirlyCache
 *  @see Cache
 */
public class CacheHandler {

    /**
     * Cache instance
     */
	private static Cache cache = null;
	
	/**
	 * Gets the object associated with the specified key
	 * @param key the identifier of the object to be retrieved
	 * @return the object if exists, null otherwise
	 * @throws CacheException
	 */
	public static Object get(String key) throws CacheException {
		// The cache is fetched from the manager on first use, so nothing is created until the
		// first get or put.
		if(cache == null){
			cache = CacheManager.getInstance().getCache();
		}
		return cache.retrieve(key);
	}
	
	/**
	 * Associates an object wit a given key in the cache 
	 * @param key the object identifier:
	 * @param object the object to be stored:
	 * @throws CacheException
	 */
	public static void put(String key, Object object) throws CacheException {
		if(cache == null){
			cache = CacheManager.getInstance().getCache();
		}
		cache.store(key, object);
	}
	
	/**
	 * Clears the cache
	 */
	public static void clear(){
		// Before the first get or put there is no cache yet, so clearing does nothing.
		if(cache != null){
			cache.clear();
		}
	}
}
