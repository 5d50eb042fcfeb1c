/*
 * Builds acknowledgement and query-response messages that answer incoming HL7v3 requests. A static
 * table maps the exact runtime class of a request to a factory. Feed and update messages get a
 * plain AcknowledgementCreator, while identifier queries, candidate queries and query
 * continuations get query-response creators seeded with the request's query id. Each public method
 * picks a creator and decides whether the reply is an error. It then calls setHeaderAttributes,
 * which adds an INFO or ERROR acknowledgement for the request id and swaps the request's sender
 * and receiver. A null request gives a null result, as does an unmapped class in the table-driven
 * methods.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.exception.HL7v3ApplicationException;
import com.lanbelor.hl7v3.exception.InvalidFieldException;
import com.lanbelor.hl7v3.extractor.FindCandidatesExtractor;
import com.lanbelor.hl7v3.extractor.GetIdentifiersQueryExtractor;
import com.lanbelor.hl7v3.extractor.RecordRevisedExtractor;
import com.lanbelor.hl7v3.messages.creators.interfaces.ResponderMessageCreator;
import com.lanbelor.hl7v3.ws.common.AcknowledgementDetailType;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201302UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201303UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201304UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201305UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201309UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN302011UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN302012UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN401001UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN401002UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN401003UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN401004UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN401006UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN402001UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN402002UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN402003UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN402004UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN402006UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN402007UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN403001UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN403002UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN403003UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN403004UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN403006UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN412001UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN412002UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.PRSCIN020101UV01;
import com.lanbelor.hl7v3.ws.common.QUQIIN000003UV01Type;
import com.lanbelor.hl7v3.ws.common.QueryResponse;
import com.lanbelor.hl7v3.ws.holders.AcknowledgementDetailHolder;
import com.lanbelor.hl7v3.ws.interfaces.Message;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BiFunction;

public class ResponseMessageCreator {

	/**
	 * Keyed by concrete class, and looked up through getClass(), so a subclass of a listed type
	 * finds no entry; it is filled once in the static block and only read afterwards.
	 */
	private static Hashtable<Class<? extends Message>, BiFunction<Message, Boolean, ResponderMessageCreator<?>>> MESSAGE_CREATOR_HASH;	
	
	static {
		
		// The feed factory ignores both the request and the error flag, so for these types an
		// error shows only through the acknowledgement details added later; constructor failures
		// become IllegalArgumentException.
		BiFunction<Message, Boolean, ResponderMessageCreator<?>> feedAck = (m, k) ->  { try { return new AcknowledgementCreator(); } catch (Exception e) { throw new IllegalArgumentException(e);}};
		// Each query factory casts the request to its own type, which holds because each factory
		// is registered only under that class.
		BiFunction<Message, Boolean, ResponderMessageCreator<?>> PIXQAck = (m, k) ->  getCreator((PRPAIN201309UV02)m, k);
		BiFunction<Message, Boolean, ResponderMessageCreator<?>> PDQAck = (m, k) ->  getCreator((PRPAIN201305UV02)m, k);
		BiFunction<Message, Boolean, ResponderMessageCreator<?>> PDQContAck = (m, k) ->  getCreator((QUQIIN000003UV01Type)m, k);
		
		MESSAGE_CREATOR_HASH = new Hashtable<Class<? extends Message>, BiFunction<Message, Boolean, ResponderMessageCreator<?>>>();		
		MESSAGE_CREATOR_HASH.put(PRPAIN201301UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN201302UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN201303UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN201304UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN201309UV02.class, PIXQAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN401001UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN401002UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN401003UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN401004UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN401006UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN402001UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN402002UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN402003UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN402004UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN402006UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN402007UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN403001UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN403002UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN403003UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN403004UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN403006UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN302011UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN302012UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN412001UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRPAIN412002UV02.class, feedAck);
		MESSAGE_CREATOR_HASH.put(PRSCIN020101UV01.class, feedAck);
		
    	// A candidate query and its continuation both answer with a FindCandidatesResponseCreator.
    	MESSAGE_CREATOR_HASH.put(PRPAIN201305UV02.class, PDQAck);    	
    	MESSAGE_CREATOR_HASH.put(QUQIIN000003UV01Type.class, PDQContAck);
	}
	
	/**
	 * No detail code or location is passed, so a null errorMessage yields a success (INFO)
	 * acknowledgement.
	 */
	public static Message createResponseMessage(Message body, String errorMessage) {
		return createResponseMessage(body, errorMessage, null, null) ;
	}
	
	public static Message createResponseMessage(Message body, Throwable e) {
        CE code=null;
        String errorLocation=null;		
        String errorMessage=null;
        
        // A null throwable leaves all three parts null, which produces an INFO acknowledgement.
        if(e!=null) {
	        if(e instanceof HL7v3ApplicationException) {
	        	HL7v3ApplicationException e1 = (HL7v3ApplicationException)e;	        	
	        	code = e1.getCode();
	        	errorLocation = e1.getErrorLocation();	        	
	        } else {
	        	// Any other exception gets detail code "207"; for example, new
	        	// RuntimeException("timeout") gives code 207, no location and message "timeout",
	        	// and the reply would be an error even with a null message because the code is
	        	// set.
	        	code = CodeCreator.createCode("207",CE.class);
	        }
	        // Applies to both branches, so an application exception's own message is also carried
	        // into the detail.
	        errorMessage = e.getMessage();
        }
        return createResponseMessage(body, errorMessage, code, errorLocation);		
	}
	
	public static Message createResponseMessage(Message body, String errorMessage, CE detailCode, String location) {
		Message ret = null;
				
		if(body!=null) {
			try {			
				// An unmapped type leaves f null and the method returns null without raising
				// anything.
				BiFunction<Message, Boolean, ResponderMessageCreator<?>> f =  MESSAGE_CREATOR_HASH.get(body.getClass());
				
				if(f!=null) {
				
					// The error flag is true if any one of the three parts is present; for
					// example, a location alone still gives query status AE and an ERROR
					// acknowledgement.
					ResponderMessageCreator<?> creator =  f.apply(body, errorMessage!=null || detailCode!=null || location!=null);					
					List<AcknowledgementDetailHolder> holders=null;
					
					if(errorMessage!=null || detailCode!=null || location!=null) {
						// The three parts go into a single detail of type E, held in a fixed-size
						// list from Arrays.asList.
						holders = Arrays.asList(new AcknowledgementDetailHolder[]{new AcknowledgementDetailHolder(detailCode, AcknowledgementDetailType.E, location, errorMessage)});					
					}
					setHeaderAttributes(creator, body, holders);					
					ret = creator.getMessage();
				}
			} catch (InvalidFieldException e) {
				// The checked InvalidFieldException from header setup becomes unchecked; factory
				// failures already arrive as IllegalArgumentException.
				throw new IllegalArgumentException(e);
			} 
		}
		
		return ret;		
	}
	
	/**
	 * A null or empty list clears the error flag passed to the factory. An empty list is treated
	 * as null when the header is set.
	 */
	public static Message createResponseMessage(Message body,  List<AcknowledgementDetailHolder> ackDetails  ) {
		Message ret = null;
		
		if(body!=null) {
			try {			
				BiFunction<Message, Boolean, ResponderMessageCreator<?>> f =  MESSAGE_CREATOR_HASH.get(body.getClass());
				
				if(f!=null) {
					// The same non-empty test drives both the factory flag and the ERROR/INFO
					// choice, so the query status and the acknowledgement cannot disagree.
					ResponderMessageCreator<?> creator =  f.apply(body, ackDetails!=null && ackDetails.size()>0);					
					setHeaderAttributes(creator, body, ackDetails!=null && ackDetails.size()>0 ? ackDetails : null);					
					ret = creator.getMessage();
				}
			} catch (InvalidFieldException e) {
				throw new IllegalArgumentException(e);
			} 
		}
		
		return ret;		
		
	}	
	
	/**
	 * Unlike createResponseMessage, this skips the table and always uses an
	 * AcknowledgementCreator, so any non-null request, including a query type, gets a plain
	 * acknowledgement.
	 */
	public static Message createQueryNullifyResponseMessage(Message body, String errorMessage, CE detailCode, String location) {
		
		Message ret = null;
		
		if(body!=null) {
			try {
				AcknowledgementCreator creator =  new AcknowledgementCreator();					
				List<AcknowledgementDetailHolder> holders=null;
				
				if(errorMessage!=null || detailCode!=null || location!=null) {
					holders = Arrays.asList(new AcknowledgementDetailHolder[]{new AcknowledgementDetailHolder(detailCode, AcknowledgementDetailType.E, location, errorMessage)});					
				}					

				setHeaderAttributes(creator, body, holders);					
				ret = creator.getMessage();
			} catch(InvalidFieldException e) {
				throw new IllegalArgumentException(e);
			}
		}
	
		return ret;
	}
	
	/**
	 * A null holder list means success. The reply's sender is the request's receiver and its
	 * organisation, and the reply's receiver is the request's sender, so the answer goes back to
	 * whoever asked; RecordRevisedExtractor reads these for every message type.
	 */
	private static void setHeaderAttributes(ResponderMessageCreator<?> creator, Message body, List<AcknowledgementDetailHolder> acknowledgementDetailHolders) throws InvalidFieldException {

		if(creator!=null && body!=null) {
			if(acknowledgementDetailHolders!=null) {
				// The acknowledgement points at the request's id so the caller can match the reply
				// to what it sent.
				creator.addERRORAcknowledgement(body.getId(), acknowledgementDetailHolders);
			} else {
				creator.addINFOAcknowledgement(body.getId());
			}
			
			creator.setSender(RecordRevisedExtractor.extractReceiverID(body), RecordRevisedExtractor.extractReceiverOrganizationID(body));
			
			creator.addReceiver(RecordRevisedExtractor.extractSenderID(body), RecordRevisedExtractor.extractSenderOrganizationID(body));
		}
	}
	
	/**
	 * Query status is AE on error and NF otherwise, and all three counts are zero because this
	 * creator adds no results. The original query parameter is echoed back. Any exception, such as
	 * a missing query parameter, is rethrown as IllegalArgumentException.
	 */
	private static GetIdentifiersResponseCreator getCreator(PRPAIN201309UV02 body, boolean isError) {
		
		try {
			GetIdentifiersResponseCreator creator = new GetIdentifiersResponseCreator();					
			PRPAMT201307UV02QueryByParameter queryByParameter = GetIdentifiersQueryExtractor.extractQueryByParameter(body);
			
			if (isError) {
				creator.setQueryAck(CodeCreator.createCode(QueryResponse.AE.name(), CS.class), queryByParameter.getQueryId(), 0, 0, 0);
			} else {
				creator.setQueryAck(CodeCreator.createCode(QueryResponse.NF.name(), CS.class), queryByParameter.getQueryId(), 0, 0, 0);
			}				
			
			creator.setQueryByParameter(queryByParameter);					
			
			return creator;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}		
	}
	
	private static FindCandidatesResponseCreator getCreator(PRPAIN201305UV02 body, boolean isError) {
		
		try {
			FindCandidatesResponseCreator creator = new FindCandidatesResponseCreator();					
			PRPAMT201306UV02QueryByParameter queryByParameter = FindCandidatesExtractor.extractQueryByParameter(body);
			
			if (isError) {
				creator.setQueryAck(CodeCreator.createCode(QueryResponse.AE.name(), CS.class), queryByParameter.getQueryId(), 0, 0, 0);
			} else {
				creator.setQueryAck(CodeCreator.createCode(QueryResponse.NF.name(), CS.class), queryByParameter.getQueryId(), 0, 0, 0);
			}				
			
			creator.setqueryByParameter(queryByParameter);					
			
			return creator;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}		
	}	
	
	/**
	 * A continuation carries no query parameter, so the query id comes from the continuation
	 * element and nothing is echoed. A missing control act process or continuation raises
	 * NullPointerException, which is rethrown as IllegalArgumentException.
	 */
	private static FindCandidatesResponseCreator getCreator(QUQIIN000003UV01Type body, boolean isError) {
		
		try {
			FindCandidatesResponseCreator creator = new FindCandidatesResponseCreator();					
			II queryId = body.getControlActProcess().getQueryContinuation().getQueryId();									
			
			if (isError) {
				creator.setQueryAck(CodeCreator.createCode(QueryResponse.AE.name(), CS.class), queryId, 0, 0, 0);
			} else {
				creator.setQueryAck(CodeCreator.createCode(QueryResponse.NF.name(), CS.class), queryId, 0, 0, 0);
			}				
			
			return creator;
			
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}		
	}	
}
