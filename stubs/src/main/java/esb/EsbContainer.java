/*
 * Stand-in for the ESB container that hosts the services: the start of this project. It creates
 * a service, initializes it with the configFile parameter, hands it envelopes and takes the
 * forwarded ones, and nothing more.
 */
package esb;

import com.sonicsw.xq.XQEnvelope;
import com.sonicsw.xq.XQInitContext;
import com.sonicsw.xq.XQLog;
import com.sonicsw.xq.XQMessage;
import com.sonicsw.xq.XQParameters;
import com.sonicsw.xq.XQPart;
import com.sonicsw.xq.XQService;
import com.sonicsw.xq.XQServiceContext;
import com.sonicsw.xq.XQServiceException;
import com.telvetro.search.index.builder.customj.IndexBuilderService;
import com.telvetro.search.query.customj.QueryService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage: {@code index <configFile> <file>...} or {@code query <configFile> <query text>}.
 */
public class EsbContainer {

    private static final String ADDRESS = "out";

    public static void main(String[] args) throws Exception {
        if (args.length < 3 || !(args[0].equals("index") || args[0].equals("query"))) {
            System.err.println("Usage: index <configFile> <file>... | query <configFile> <query text>");
            System.exit(2);
        }
        if (args[0].equals("index")) {
            List<XQEnvelope> envelopes = new ArrayList<XQEnvelope>();
            for (int i = 2; i < args.length; i++) {
                envelopes.add(fileEnvelope(new File(args[i])));
            }
            run(new IndexBuilderService(), args[1], envelopes.toArray(new XQEnvelope[0]));
        } else {
            for (XQEnvelope out : run(new QueryService(), args[1], textEnvelope(args[2]))) {
                System.out.println(out.getMessage().getPart(0).getContent());
            }
        }
    }

    /** Inits the service with the config file, calls service once with the envelopes, destroys it. */
    public static List<XQEnvelope> run(XQService service, String configFile, XQEnvelope... envelopes)
            throws XQServiceException {
        XQParameters parameters = new XQParameters();
        parameters.setParameter("configFile", configFile);
        service.init(new XQInitContext(new XQLog(), parameters));
        XQServiceContext ctx = new XQServiceContext(envelopes);
        try {
            service.service(ctx);
        } finally {
            service.destroy();
        }
        return ctx.getOutgoing();
    }

    /** An envelope as the container's file pick-up builds it. */
    public static XQEnvelope fileEnvelope(File file) throws IOException {
        XQMessage message = new XQMessage();
        message.setHeader("SonicESB_FullPath", file.getAbsolutePath());
        message.setHeader("SonicESB_FileName", file.getName());
        message.setHeader("SonicESB_FileSize", String.valueOf(file.length()));
        XQPart part = new XQPart();
        part.setContent(Files.readAllBytes(file.toPath()), "application/octet-stream");
        message.addPart(part);
        return new XQEnvelope(message, ADDRESS);
    }

    /** An envelope with one part holding the text. */
    public static XQEnvelope textEnvelope(String text) {
        XQMessage message = new XQMessage();
        XQPart part = new XQPart();
        part.setContent(text, "text");
        message.addPart(part);
        return new XQEnvelope(message, ADDRESS);
    }
}
