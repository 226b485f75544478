/*
 * Turns a raw server JSON string into typed results for two reply shapes: a list reply whose first
 * key is RET, and an object reply whose first key is code. Each public getter first checks the
 * string's opening and closing characters. It then hands the string to a parse method that builds
 * a runtime ParameterizedType, so the parser sees the generic element type despite erasure. Status
 * codes, missing data and parse failures all surface as YGException through the protected factory
 * methods, which subclasses reuse.
 */
package com.bratanor.httpclient;

import com.google.gson.JsonSyntaxException;
import com.bratanor.util.JsonUtil;
import com.bratanor.xst.exception.YGException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 封装返回的Json数据，并处理错误
 *
 * 本类的Data解析规则需要与服务器约定
 *  1 RET": ["1", "字符串列表key值"] ....
 *  2  {"code":1,"message":"操作成功","data":["1","2"] }
 */
@SuppressWarnings("unchecked")
public class ResponseBean{
	private static final String TAG = ResponseBean.class.getSimpleName();

	public ResponseBean(String strJson) {
		mStrJson = strJson;
	}

	/**
	 * 处理Json数据
	 * 
	 * @param clazz	封装json的目标对象的类型
	 * @return
	 */
	public <T> List<T> getList(final Class<T> clazz) throws YGException {
		// The check is textual, so RET must be the very first key with no whitespace before it; "{
		// \"RET\":..." is rejected as no data.
		if (!mStrJson.startsWith("{\"RET\":") || !mStrJson.endsWith("}")) {
			throw createNoDataException();
		}
		return parseListData(mStrJson, clazz);
	}


    public <T> T getObject(final Class<T> clazz) throws YGException {
        if (!mStrJson.startsWith("{\"code\":") || !mStrJson.endsWith("}")) {
            throw createNoDataException();
        }
        return parseObjectData(mStrJson, clazz);
    }
	/**
	 * 获取Json对应的Data数据,这里是list
	 *
	 * @param strJson
	 * @return
	 * @throws YGException		参数错误、服务器错误或Json解析失败
	 */
	protected <T> List<T> parseListData(String strJson, final Class<T> clazz) throws YGException {
		// Describes ResponseVo1<clazz>; the single type argument matches ResponseVo1's one type
		// parameter, so SUCCESS elements are built as clazz.
		Type voType = new ParameterizedType() {
			@Override
			public Type[] getActualTypeArguments() {
				return new Type[]{clazz};
			}

			@Override
			public Type getOwnerType() {
				return null;
			}

			@Override
			public Type getRawType() {
				return ResponseVo1.class;
			}
		};

		try {
			ResponseVo1<T> vo = (ResponseVo1) JsonUtil.parseToObject(strJson, voType);
			// Only the first RET entry is read: "1" maps to an illegal-argument error, "2" to a
			// server error, and any other value returns SUCCESS, e.g.
			// {"RET":["0"],"SUCCESS":[...]} yields the list.
			if ("1".equals(vo.RET.get(0))) {
				throw createIllArgException();
			} else if ("2".equals(vo.RET.get(0))) {
				throw createServerException();
			}
			return vo.SUCCESS;
		} catch (JsonSyntaxException e) {
			throw createParseJsonException();
		}
	}


    protected <T> T parseObjectData(String strJson, final Class<T> clazz) throws YGException {
        Type type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Class[]{clazz}; //参数类型
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return ResponseVo2.class; //当前对象类型
            }
        };
        try {
            // The code and message fields are parsed but not inspected here; any reply that parses
            // returns data as it stands.
            ResponseVo2<T> vo = (ResponseVo2) JsonUtil.parseToObject(strJson, type);
            return vo.data;
        } catch (JsonSyntaxException e) {
            throw createParseJsonException();
        }
    }


	protected YGException createNoDataException(){
		return new YGException(YGException.Type.RET_NO_DATA);
	}

	protected YGException createServerException(){
		return new YGException(YGException.Type.RET_SERVER_ERR);
	}

	protected YGException createParseJsonException(){
		return new YGException(YGException.Type.RET_PARSE_JSON_ERR);
	}

	protected YGException createIllArgException(){
		return new YGException(YGException.Type.RET_ILL_ARG);
	}
	protected String mStrJson;

    /**
     * jieshouServier的数据综合解析类
     *
     */
    protected static class ResponseVo2<T> {
        protected int code;
        protected String message;
        protected T data;
    }
	/**
	 * servier数据综合解析类
	 */
	protected static class ResponseVo1<T> {
		protected List<String> RET;
		protected List<T> SUCCESS;
	}

}
